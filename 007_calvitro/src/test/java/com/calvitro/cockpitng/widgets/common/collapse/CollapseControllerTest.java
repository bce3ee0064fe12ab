package com.calvitro.cockpitng.widgets.common.collapse;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.event.Events;

import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The collapse widget: its button toggles the state, which goes out on collapseStatus and is kept in the session, so
 * that the widget built again (a reload) starts in that state.
 */
public class CollapseControllerTest
{
	@Test
	public void clickTogglesAndTheStateIsRestored() throws Exception
	{
		ZkTestSupport.run("unplaced-widgets-layout.xml", page -> {
			final ZkTestSupport.Probe collapsible = ZkTestSupport.probe("collapsible");
			final CollapseController collapse = ZkTestSupport.buildWidget("collapse").getController();
			assertEquals("Collapse", collapse.getCollapseBtn().getTooltiptext());

			Events.sendEvent(Events.ON_CLICK, collapse.getCollapseBtn(), null);
			assertEquals(List.of(Boolean.TRUE), collapsible.received("collapsed"));
			assertEquals("Expand", collapse.getCollapseBtn().getTooltiptext());

			final CollapseController rebuilt = ZkTestSupport.buildWidget("collapse").getController();
			assertEquals(List.of(Boolean.TRUE, Boolean.TRUE), collapsible.received("collapsed"));
			assertEquals("Expand", rebuilt.getCollapseBtn().getTooltiptext());

			rebuilt.setCollapseStatus(Boolean.FALSE);
			assertEquals(Boolean.FALSE, collapsible.last("collapsed"));
			assertEquals(Boolean.FALSE, rebuilt.getCollapseInfoService().getSelectedInfo("collapse"));
		});
	}
}
