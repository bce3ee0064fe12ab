/*
 * Stand-in for the widget framework (not part of this project): starts the widgets of the application layout when
 * the shell page is rendered, after signing its session in (SessionSignIn). In index.zul:
 * &lt;?init class="com.calvitro.cockpitng.engine.impl.ApplicationLayoutInitiator"?&gt;
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.core.user.impl.SessionSignIn;

import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.Initiator;
import org.zkoss.zk.ui.util.InitiatorExt;

public class ApplicationLayoutInitiator implements Initiator, InitiatorExt
{
	@Override
	public void doInit(final Page page, final Map<String, Object> args)
	{
		SessionSignIn.signIn(page.getDesktop().getSession());
		// the widgets are built once the shell's components exist
	}

	@Override
	public void doAfterCompose(final Page page, final Component[] comps) throws Exception
	{
		WidgetBuilder.buildLayout(page);
	}

	@Override
	public boolean doCatch(final Throwable ex)
	{
		return false;
	}

	@Override
	public void doFinally()
	{
		// nothing to clean up
	}
}
