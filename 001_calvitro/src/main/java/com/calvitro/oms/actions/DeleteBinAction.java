/*
 * Deletes the bin selected in a cockpit widget by calling the inventory facade with the bin's code
 * and location id, after the framework asks the user to confirm with a localized message. perform
 * turns the outcome into an ActionResult: a CRUD "deleted" result on success, or an "error" result
 * whose message comes from the exception localization helper for known exceptions, or from the
 * exception itself otherwise. Both collaborators are looked up from the Spring context by bean
 * name on each call rather than held in fields.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * Delete Bin
 */
public class DeleteBinAction implements CockpitAction<Bin, Bin>
{
	/**
	 * The constant LOG.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DeleteBinAction.class);


	@Override
	public boolean canPerform(final ActionContext<Bin> ctx)
	{
		// Enabled only when a bin is selected; perform repeats the null check and reports the
		// "bin.error" label in that case.
		return ctx.getData() != null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<Bin> ctx)
	{
		// Always true, so the framework is asked to show the confirmation message before the
		// delete runs.
		return true;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<Bin> ctx)
	{
		return ctx.getLabel("confirmationMessage");
	}

	@Override
	public ActionResult<Bin> perform(final ActionContext<Bin> ctx)
	{
		ActionResult<Bin> result;
		try
		{

			final Bin bin = ctx.getData();
			if (bin != null)
			{
			    // The bin is identified by the pair of bin code and location id, not by a single
			    // key.
			    getInventoryRestClient().deleteBinByBinCodeLocationId(bin.getBinCode(), bin.getLocationId());
				result = CRUDOperationActionResult.deleted(bin);
				result.setResultMessage(ctx.getLabel("bin.deleted"));
			}
			else
			{
				result = new ActionResult<>("error");
				result.setResultMessage(ctx.getLabel("bin.error"));
				LOG.error("Bin is null");
			}
		}
		catch (final EntityNotFoundException entityNotFoundException)
		{
			result = new ActionResult<>("error");
			// "Bin" is passed so the localized not-found message names the entity type.
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException,"Bin"));
			LOG.error(entityNotFoundException.getMessage());
		}
		catch (final HybrisSystemException hybrisException)
		{
			result = new ActionResult<>("error");
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
		}
		catch (final Exception generalException)
		{
			result = new ActionResult<>("error");
			result.setResultMessage(generalException.getLocalizedMessage());
		}
		return result;
	}

	protected InventoryFacade getInventoryRestClient()
	{
		return (InventoryFacade) SpringUtil.getBean("omsInventoryRestClient");
	}
	protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil()
	{
		return (DefaultExceptionLocalizationUtil)SpringUtil.getBean("exceptionLocalizationUtil");
	}
}
