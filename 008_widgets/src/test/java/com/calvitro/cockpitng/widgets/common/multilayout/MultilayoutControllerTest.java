/*
 * Walks the multilayout through its three layouts and back, then through its fold inputs. After
 * each step it checks where the slots sit, which container or window shows, the selectedViewMode
 * value in the widget model, and what the header probe received. The order of steps matters.
 * Closing the modal window is checked against the first layout, and the fold checks start from a
 * folded north of 30px.
 */
package com.calvitro.cockpitng.widgets.common.multilayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;

import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The multilayout: its buttons move the three widget slots into the chosen layout (the third one a modal window that
 * leads back to the first when closed); its inputs fold and unfold the north and the center.
 */
public class MultilayoutControllerTest
{
	@Test
	public void layoutsSwitchAndNorthAndCenterToggle() throws Exception
	{
		ZkTestSupport.run("unplaced-widgets-layout.xml", page -> {
			final ZkTestSupport.Probe header = ZkTestSupport.probe("header");
			final ZkTestSupport.TestWidget widget = ZkTestSupport.buildWidget("multilayout");
			final MultilayoutController layout = widget.getController();
			// Before any click, the first slot sits in the first layout.
			assertEquals(layout.getFirstLayoutFirstSlot(), layout.getFirstSlot().getParent());

			Events.sendEvent(Events.ON_CLICK, layout.getSecondLayoutBtn(), null);
			assertTrue(layout.getSecondLayoutCnt().isVisible());
			assertFalse(layout.getFirstLayoutCnt().isVisible());
			assertEquals(layout.getSecondLayoutFirstSlot(), layout.getFirstSlot().getParent());
			assertEquals(layout.getSecondLayoutThirdSlot(), layout.getThrdSlot().getParent());
			// The model stores the chosen layout as an Integer: 2 here, and 1 after the window
			// closes.
			assertEquals(Integer.valueOf(2), layout.getModel().getValue("selectedViewMode", Integer.class));

			Events.sendEvent(Events.ON_CLICK, layout.getThirdLayoutBtn(), null);
			assertEquals("modal", layout.getHighlightededWindow().getMode());
			assertEquals(layout.getHighlightededWindow$thirdLayoutFirstSlot(), layout.getThrdSlot().getParent());

			// Closing the modal window, rather than pressing a layout button, brings back the
			// first layout and returns the third slot to its place there.
			Events.sendEvent(new Event(Events.ON_CLOSE, layout.getHighlightededWindow()));
			assertTrue(layout.getFirstLayoutCnt().isVisible());
			assertEquals(layout.getFirstLayoutThrdSlot(), layout.getThrdSlot().getParent());
			assertEquals(Integer.valueOf(1), layout.getModel().getValue("selectedViewMode", Integer.class));

			// the north starts folded; a toggle unfolds it, FALSE folds it
			widget.input("toggleNorth", "toggle");
			assertEquals("40%", layout.getNorth().getHeight());
			widget.input("toggleNorth", Boolean.FALSE);
			assertEquals("30px", layout.getNorth().getHeight());
			// The header receives northOpened once per change, TRUE on unfolding and FALSE on
			// folding, in that order.
			assertEquals(List.of(Boolean.TRUE, Boolean.FALSE), header.received("northOpened"));

			widget.input("toggleCenter", Boolean.TRUE);
			assertEquals("50%", layout.getFakeCenter().getHeight());
			widget.input("toggleCenter", "toggle");
			assertEquals("30px", layout.getFakeCenter().getHeight());
		});
	}
}
