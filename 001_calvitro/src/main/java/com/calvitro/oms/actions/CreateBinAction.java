/*
 * Saves a new inventory bin from an editor through the inventory facade and reports the outcome as
 * an action result. canPerform requires both a bin code and a location id. perform creates the
 * bin, clears the editor's tracked changes and returns a created result, or it maps each failure
 * to an error message.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import javax.annotation.Resource;

import org.zkoss.spring.SpringUtil;

public class CreateBinAction extends AbstractObjectChangesSaveAction<Bin, Bin> {

	/**
	 * Filled on first use by getInventoryFacade; because it is transient it is not serialized, and
	 * the getter looks it up again whenever it is null.
	 */
	private transient InventoryFacade inventoryRestClient;

	@Resource
	private ExceptionLocalizationUtil exceptionLocalizationUtil;

	@Override
	public boolean canPerform(ActionContext<ObjectState<Bin>> ctx) {

		if (ctx.getData() == null || ctx.getData().getObject() == null) {
			return false;
		}
		return (ctx.getData().getObject().getBinCode() != null && ctx.getData().getObject().getLocationId() != null);

	}

	public InventoryFacade getInventoryFacade() {
		if (inventoryRestClient == null) {
			inventoryRestClient = (InventoryFacade) SpringUtil.getBean("omsInventoryRestClient");
		}
		return inventoryRestClient;
	
	}

	@Override
	protected ActionResult<Bin> perform(ActionContext<ObjectState<Bin>> context, Bin item) {
		try {
			if (item != null ) {
				// clearChanges runs only after createBin returns, so a failed create leaves the
				// user's edits in place.
				final Bin newBin = getInventoryFacade().createBin(item);
				final ActionResult<Bin> result = CRUDOperationActionResult.created(newBin);
				clearChanges(context);
				result.setResultMessage(context.getLabel("bin.created"));
				return result;
			} else {
				final ActionResult<Bin> result = new ActionResult<>(ActionResult.ERROR);
				result.setResultMessage(context.getLabel("bin.error"));
				return result;
			}
		} catch (EntityValidationException e) {
			// Validation failures get a fixed label, system errors are localized from the
			// exception, and every other exception falls through to the generic bin error.
			final ActionResult<Bin> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(context.getLabel("bin.validation.error"));
			return result;
		}
		catch (HybrisSystemException hybrisException) {
			final ActionResult<Bin> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(exceptionLocalizationUtil.getLocalizedMessage(hybrisException));
			return result;
		}
		
		catch (Exception e) {
			final ActionResult<Bin> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(context.getLabel("bin.error"));
			return result;
		}

	}
	
}
