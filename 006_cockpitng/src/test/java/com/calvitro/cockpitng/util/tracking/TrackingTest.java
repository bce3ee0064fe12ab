package com.calvitro.cockpitng.util.tracking;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.au.out.AuScript;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.core.user.impl.SessionSignIn;
import com.calvitro.cockpitng.util.ClickTrackingTools;
import com.calvitro.cockpitng.widgets.common.sidenavigation.SideNavigationController;


/**
 * Click and login tracking as the program joins them: the side navigation's rows carry click-tracking ids, and the
 * sign-in tracks the login; both end in a call of the client function sendTrackingRequest.
 */
public class TrackingTest
{
	private static final String ENABLED = "cockpitng.global.click.tracking.enabled";

	@After
	public void tearDown()
	{
		System.clearProperty(ENABLED);
	}

	/**
	 * The tracking requests the current execution has queued for the client, taken out of its response (ZK's
	 * visualizer, a package-private class, hence reflection). Once per execution: it ends the response.
	 */
	private static List<String> trackingRequests() throws Exception
	{
		final Object visualizer = ((ExecutionCtrl) Executions.getCurrent()).getVisualizer();
		final Method getResponses = visualizer.getClass().getMethod("getResponses", Collection.class);
		getResponses.setAccessible(true);
		final List<AuResponse> responses = (List<AuResponse>) getResponses.invoke(visualizer, Collections.emptyList());
		return responses.stream().filter(AuScript.class::isInstance)
				.map(response -> String.valueOf(response.getRawData()[0]))
				.filter(script -> script.startsWith("sendTrackingRequest")).collect(Collectors.toList());
	}

	@Test
	public void clickOnATrackedNavigationRowCallsTheClientOnlyWhenTrackingIsOn() throws Exception
	{
		ZkTestSupport.run(page -> {
			final SideNavigationController controller = ZkTestSupport.buildWidget("sideNavigation").getController();
			final Tree tree = new Tree();
			tree.setPage(page);
			tree.appendChild(new Treechildren());
			final Treeitem item = new Treeitem();
			tree.getTreechildren().appendChild(item);
			final NavigationNode orders = controller.getTreeModel().getChild(controller.getTreeModel().getRoot(), 0);
			controller.getSideNavigationTree().getItemRenderer().render(item, orders, 0);

			Events.sendEvent(ClickTrackingTools.ON_CLICK_TRACKING, item.getTreerow(), null);
			System.setProperty(ENABLED, "true");
			Events.sendEvent(ClickTrackingTools.ON_CLICK_TRACKING, item.getTreerow(), null);

			// only the second click, with tracking on
			assertEquals(Collections.singletonList(
					"sendTrackingRequest('[\"navigation.oms.orders\",\"Orders\",\"navigation.oms.orders\"]')"),
					trackingRequests());
		});
	}

	@Test
	public void signInTracksTheLoginOncePerSession() throws Exception
	{
		System.setProperty(ENABLED, "true");
		ZkTestSupport.run(page -> {
			SessionSignIn.signIn(page.getDesktop().getSession());
			SessionSignIn.signIn(page.getDesktop().getSession());

			assertEquals(Collections.singletonList(
					"sendTrackingRequest('[\"Login_Type\",\"Password Authentication\",\"tracking.logintype.default\"]')"),
					trackingRequests());
			assertEquals("admin", page.getDesktop().getSession().getAttribute(SessionSignIn.SIGNED_IN_USER));
		});
	}
}
