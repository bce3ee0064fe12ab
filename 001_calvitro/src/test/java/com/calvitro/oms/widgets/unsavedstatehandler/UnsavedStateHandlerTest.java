package com.calvitro.oms.widgets.unsavedstatehandler;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The unsaved-changes guard between the list and the detail area: a chosen item goes on at once while the open item
 * has no unsaved changes; otherwise the user is asked: Cancel keeps the open item (the list selects it again), Yes
 * drops the changes (the bean editor reverts them) and goes on.
 */
public class UnsavedStateHandlerTest
{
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
			Ui.answer("Cancel");
			assertEquals(List.of("first"), navigation.received("activateItem"));
			assertEquals(List.of("first"), listView.received("selectItem"));

			guard.input("itemSelected", "second");
			Ui.answer("Yes");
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
