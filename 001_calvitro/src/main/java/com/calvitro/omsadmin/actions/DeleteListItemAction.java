/*
 * A cockpit action that deletes an AtsFormula or InventoryRuleHelper row after confirmation.
 * canPerform accepts only those two data types. perform hands the row's id and the data's simple
 * class name to the deleteActionContext Spring bean, which picks the deletion strategy. The
 * outcome is returned as an ActionResult and also shown in a message box.
 */
package com.calvitro.omsadmin.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.omsadmin.deletestrategy.DeleteActionContext;
import com.calvitro.omsadmin.widgets.inventory.InventoryRuleHelper;

import org.zkoss.spring.SpringUtil;
import org.zkoss.zul.Messagebox;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DeleteListItemAction implements CockpitAction<Object, Object>
{

	private static final String DELETESUCCESS = "action.success.message";
	private static final String DELETECONFIRM = "action.confirm.message";

	@Override
	public boolean canPerform(final ActionContext<Object> ctx)
	{
		boolean canPerform = false;

		if (ctx.getData() instanceof AtsFormula)
		{
			canPerform = true;
		}
		else if (ctx.getData() instanceof InventoryRuleHelper)
		{
			canPerform = true;
		}
		return canPerform;
	}

	@Override
	public ActionResult<Object> perform(final ActionContext<Object> ctx)
	{
		ActionResult<Object> result;
		// The id is taken from this context's item, the row the user confirmed the delete for.
		final String itemId = ctx.getData() instanceof AtsFormula ? ((AtsFormula) ctx.getData()).getAtsId()
				: ctx.getData() instanceof InventoryRuleHelper ? ((InventoryRuleHelper) ctx.getData()).getRuleId() : null;
		try
		{
			// The strategy key is the simple class name, for example "AtsFormula". A null data
			// object would throw NullPointerException here, before the try can report anything.
			getDeleteActionContext().delete(itemId, ctx.getData().getClass().getSimpleName());
			result = new ActionResult(ActionResult.SUCCESS);
			result.setResultMessage(ctx.getLabel(DELETESUCCESS));
			Messagebox.show(ctx.getLabel(DELETESUCCESS), "Delete Success", Messagebox.OK, Messagebox.INFORMATION);
		}
		catch (HybrisSystemException hybrisException)
		{
			// Only HybrisSystemException is turned into an error result; any other exception
			// leaves perform uncaught.
			result = new ActionResult(ActionResult.ERROR);
			result.setResultMessage(hybrisException.getMessage());
			Messagebox.show(hybrisException.getMessage(), "Delete Error", Messagebox.OK, Messagebox.ERROR);
		}
		return result;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<Object> ctx)
	{
		return ctx.getLabel(DELETECONFIRM);
	}

	@Override
	public boolean needsConfirmation(final ActionContext<Object> ctx)
	{
		return true;
	}

	protected DeleteActionContext getDeleteActionContext()
	{
		// The bean is looked up by name on every call rather than injected.
		return (DeleteActionContext) SpringUtil.getBean("deleteActionContext");
	}
}
