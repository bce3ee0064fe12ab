/*
 * Saves an edited stock room location through the inventory facade from an editor action. The save
 * is allowed only when the edited location has unsaved changes, has no validation issues and has
 * at least one location role. A successful save returns an updated result holding the location the
 * facade gives back, and it clears the pending changes. Any exception instead yields an error
 * result carrying its message.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.Location;

import javax.annotation.Resource;

public class UpdateLocationAction extends AbstractObjectChangesSaveAction<Location, Location>
{
	@Resource(name = "omsInventoryRestClient")
	private InventoryFacade inventoryFacade;

	@Override
	protected ActionResult<Location> perform(final ActionContext<ObjectState<Location>> context, final Location location)
	{
		try
		{
			final Location newLocation = inventoryFacade.createUpdateStockRoomLocation(location);
			final ActionResult<Location> result = CRUDOperationActionResult.updated(newLocation);
			// Reached only after the facade call succeeds, so on failure the edits stay marked as
			// changed and can be saved again.
			clearChanges(context);
			result.setResultMessage(context.getLabel("location.updated"));
			return result;
		}
		catch (final Exception e)
		{
			final ActionResult<Location> result = new ActionResult("error");
			result.setResultMessage(e.getMessage());
			return result;
		}
	}

	@Override
	public boolean canPerform(final ActionContext<ObjectState<Location>> ctx)
	{
		boolean emptyLocationRoles = true;
		if (ctx != null && ctx.getData() != null && ctx.getData().getObject() != null
				&& ctx.getData().getObject().getLocationRoles() != null)
		{
			emptyLocationRoles = ctx.getData().getObject().getLocationRoles().isEmpty();
		}
		return isChanged(ctx) && !hasValidationIssues(ctx) && !emptyLocationRoles;
	}
}
