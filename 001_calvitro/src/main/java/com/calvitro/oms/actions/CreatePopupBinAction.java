package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.inventory.Bin;

// Action that returns an empty instance of Bin
public class CreatePopupBinAction implements CockpitAction<Bin, Bin> {

	/**
	 * The popup is always available and opens without confirmation.
	 */
	@Override
	public boolean canPerform(ActionContext<Bin> ctx) {
		// always allowed
		return true;
	}

	@Override
	public String getConfirmationMessage(ActionContext<Bin> ctx) {
		return null;
	}

	@Override
	public boolean needsConfirmation(ActionContext<Bin> ctx) {
		// no confirmation popup
		return false;
	}

	@Override
	public ActionResult<Bin> perform(ActionContext<Bin> context) {

		// The error branch is reached only if constructing Bin throws. The exception's own message
		// is then shown.
		try {
			// create and return a new empty Bin
			final Bin newBin = new Bin();
			return new ActionResult<Bin>(ActionResult.SUCCESS, newBin);
		} catch (Exception e) {
			final ActionResult<Bin> result = new ActionResult<Bin>(ActionResult.ERROR);
			result.setResultMessage(e.getMessage());
			return result;
		}
	}

}
