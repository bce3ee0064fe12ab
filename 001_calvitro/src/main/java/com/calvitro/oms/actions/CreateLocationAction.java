/*
 * Builds a new, unsaved Location in memory and hands it back as the action's result data; no
 * server call is made.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.inventory.Location;

/**
 * Cockpit action that creates a new location.
 */
public class CreateLocationAction implements CockpitAction<Object, Location> {
    /**
     * The action is always enabled, and because needsConfirmation returns false it has no
     * confirmation text.
     */
    @Override
    public boolean canPerform(final ActionContext<Object> ctx) {
        return true;
    }

    @Override
    public String getConfirmationMessage(final ActionContext<Object> ctx) {
        return null;
    }

    @Override
    public boolean needsConfirmation(final ActionContext<Object> ctx) {
        return false;
    }

    @Override
    public ActionResult<Location> perform(final ActionContext<Object> ctx) {

        final ActionResult<Location> result = new ActionResult<>(ActionResult.SUCCESS);
        final Location location = new Location();

        // attach an empty address to the new location
        final Address address = new Address();
        location.setAddress(address);

        // The result carries SUCCESS from its construction, and the Location is attached as its
        // data.
        result.setData(location);
        return result;
    }
}
