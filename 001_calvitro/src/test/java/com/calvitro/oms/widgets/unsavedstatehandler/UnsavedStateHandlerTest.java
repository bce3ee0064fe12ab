package com.calvitro.oms.widgets.unsavedstatehandler;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Button;
import org.zkoss.zul.impl.MessageboxDlg;

import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The unsaved-changes guard between the list and the detail area: a chosen item goes on at once while the open item
 * has no unsaved changes; otherwise the user is asked: Cancel keeps the open item (the list selects it again), Yes
 * drops the changes (the bean editor reverts them) and goes on.
 */
public class UnsavedStateHandlerTest
{
	private static Button button(final Component component, final String label)
	{
		if (component instanceof Button && label.equals(((Button) component).getLabel()))
		{
			return (Button) component;
		}
		for (final Component child : component.getChildren())
		{
			final Button found = button(child, label);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Clicks the button of the open message box, then handles the events posted meanwhile, as ZK does. */
	private static void answer(final String buttonLabel)
	{
		Button button = null;
		for (final Component root : Executions.getCurrent().getDesktop().getFirstPage().getRoots())
		{
			if (root instanceof MessageboxDlg && root.getPage() != null)
			{
				button = button(root, buttonLabel);
			}
		}
		Events.sendEvent(Events.ON_CLICK, button, null);
		for (Event event = ((ExecutionCtrl) Executions.getCurrent()).getNextEvent(); event != null;
				event = ((ExecutionCtrl) Executions.getCurrent()).getNextEvent())
		{
			Events.sendEvent(event);
		}
	}

	@Test
	public void goesOnAtOnceOrAsksWhenThereAreUnsavedChanges() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe navigation = ZkTestSupport.probe("omsNavigation");
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final ZkTestSupport.Probe beanEditor = ZkTestSupport.probe("beanEditor");
			final ZkTestSupport.TestWidget guard = ZkTestSupport.buildWidget("unsavedStateHandler");

			guard.input("itemSelected", "first");
			assertEquals(List.of("first"), navigation.received("activateItem"));

			guard.input("setUnsavedChanges", new Object());
			guard.input("itemSelected", "second");
			answer("Cancel");
			assertEquals(List.of("first"), navigation.received("activateItem"));
			assertEquals(List.of("first"), listView.received("selectItem"));

			guard.input("itemSelected", "second");
			answer("Yes");
			assertEquals(List.of("first", "second"), navigation.received("activateItem"));
			assertEquals(1, beanEditor.received("revertChanges").size());

			// saved or reverted: no question any more
			guard.input("setUnsavedChanges", new Object());
			guard.input("clearUnsavedChanges", null);
			guard.input("itemSelected", "third");
			assertEquals(List.of("first", "second", "third"), navigation.received("activateItem"));
		});
	}
}
