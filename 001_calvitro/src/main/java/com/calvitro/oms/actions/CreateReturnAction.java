/*
 * Creates a return from an editor through the return facade and then steers the UI to the new
 * return. canPerform requires a return with a reason code. perform adds an empty return shipment
 * for online returns, creates the return and clears the editor's changes. It then sends two
 * outputs: a navigation node for all returns and the return fetched again from the server.
 * Failures become error results carrying either a label or a localized message.
 */
package com.calvitro.oms.actions;

import com.calvitro.backoffice.navigation.NavigationNodeDecorator;
import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnShipment;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import javax.annotation.Resource;

import org.zkoss.spring.SpringUtil;

public class CreateReturnAction extends AbstractObjectChangesSaveAction<ReturnDetail, Return> {

	/**
	 * Filled on first use by getReturnFacade from the same bean name that ConfirmRefundAction
	 * uses; because it is transient it is looked up again after deserialization.
	 */
	private transient ReturnFacade returnRestClient;

	@Resource
	private ExceptionLocalizationUtil exceptionLocalizationUtil;

	@Override
	public boolean canPerform(ActionContext<ObjectState<ReturnDetail>> ctx) {

		if (ctx.getData() == null || ctx.getData().getObject() == null || ctx.getData().getObject().getReturn() == null) {
			return false;
		}
		return (ctx.getData().getObject().getReturn().getReturnReasonCode() != null);

	}

	public ReturnFacade getReturnFacade() {
		if (returnRestClient == null) {
			returnRestClient = (ReturnFacade) SpringUtil.getBean("omsReturnRestClient");
		}
		return returnRestClient;
	}

	@Override
	protected ActionResult<Return> perform(ActionContext<ObjectState<ReturnDetail>> context, ReturnDetail item) {
		try {
			if (item != null && item.getReturn() != null) {
				// Online returns get an empty ReturnShipment before the create call, so it is sent
				// to the server together with the return.
				if (item.isOnlineReturn()) {
					item.getReturn().setReturnShipment(new ReturnShipment());
				}
				final Return newReturn = getReturnFacade().createReturn(item.getReturn());
				final ActionResult<Return> result = CRUDOperationActionResult.created(newReturn);
				clearChanges(context);
				result.setResultMessage(context.getLabel("return.created"));

				// select the "all returns" navigation node
				SimpleNode rootNode = new SimpleNode("root");
				SimpleNode allReturnsNode = new SimpleNode("return.allreturns");
				// The all-returns node is given a root parent before it is wrapped in the
				// decorator that is sent on selectAllReturnsNode.
				rootNode.addChild(allReturnsNode);
				NavigationNodeDecorator navDecorator = new NavigationNodeDecorator(allReturnsNode);
				result.addOutputSocketToSend("selectAllReturnsNode", navDecorator);

				// retrieve the new return from the server; the return is created, so if that fails the
				// created one is selected instead of reporting an error
				Return selectedReturn = newReturn;
				try {
					// Any exception from this fetch that is not a HybrisSystemException skips the
					// inner catch and reaches the outer handlers, which turn the whole action into
					// an error even though the return was already created.
					selectedReturn = getReturnFacade().getReturnById(result.getData().getReturnId());
				} catch (HybrisSystemException fetchException) {
					// keeps the created return
				}
				result.addOutputSocketToSend("selectReturnItem", selectedReturn);

				return result;
			} else {
				// A null detail or a null return gives the generic error without calling the
				// server.
				final ActionResult<Return> result = new ActionResult<>(ActionResult.ERROR);
				result.setResultMessage(context.getLabel("return.error"));
				return result;
			}
		} catch (EntityValidationException e) {
			final ActionResult<Return> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(context.getLabel("return.validation.error"));
			return result;
		}
		catch (HybrisSystemException hybrisException) {
			final ActionResult<Return> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(exceptionLocalizationUtil.getLocalizedMessage(hybrisException));
			return result;
		}
		
		catch (Exception e) {
			// The catch-all turns any other exception, including one from the navigation or fetch
			// steps, into the generic return error.
			final ActionResult<Return> result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(context.getLabel("return.error"));
			return result;
		}

	}
	
}
