package com.calvitro.cockpitng.widgets.common.beaneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.oms.domain.inventory.Location;

import java.util.Set;

import org.junit.Test;

/**
 * The bean editor's change tracking: a change is measured against the value registered as original (a copy for
 * collections), a value set back drops the change, and revert writes the originals back.
 */
public class ObjectStateTest
{
	@Test
	public void changesAreTrackedAgainstTheOriginalsAndReverted()
	{
		final Location location = new Location();
		location.setStoreName("Boston");
		location.getBaseStores().add("calvitro-us");
		final ObjectState<Location> state = new ObjectState<>(location,
				ZkTestSupport.getApplicationContext().getBean("objectValueService", ObjectValueService.class));
		state.registerOriginal("storeName");
		state.registerOriginal("baseStores");

		location.setStoreName("Boston 2");
		state.registerChange("storeName");
		assertTrue(state.isChanged());
		location.setStoreName("Boston");
		state.registerChange("storeName");
		assertFalse(state.isChanged());

		location.getBaseStores().add("calvitro-ca");
		state.registerChange("baseStores");
		location.setStoreName("Boston 3");
		state.registerChange("storeName");
		assertEquals(Set.of("baseStores", "storeName"), state.getChangesValues().keySet());
		state.revertChanges();
		assertEquals("Boston", location.getStoreName());
		assertEquals(Set.of("calvitro-us"), location.getBaseStores());
		assertFalse(state.isChanged());

		// the reverted collection is edited in place again: the original stays apart from it
		location.getBaseStores().add("calvitro-ca");
		state.registerChange("baseStores");
		assertTrue(state.isChanged());
		assertEquals(Set.of("calvitro-us"), state.getOriginalValues().get("baseStores"));
	}
}
