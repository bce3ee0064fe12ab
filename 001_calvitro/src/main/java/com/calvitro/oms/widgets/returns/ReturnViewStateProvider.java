/*
 * Decides whether a return's refunded-shipping-cost editor is enabled, from a tenant preference
 * and the return itself. On every call, computeViewState reads the
 * workflow.return.include.shipping.cost preference through the injected PreferenceFacade before it
 * checks the return. That means setOmsTenantRestClient must be called first.
 */
package com.calvitro.oms.widgets.returns;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.beaneditor.ViewStateProvider;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

public class ReturnViewStateProvider implements ViewStateProvider<ReturnDetail>
{

	private static final String ENABLE_SHIPPING_COST = "enable_refunded_shipping_cost";
	private static final String DISABLE_SHIPPING_COST = "disable_refunded_shipping_cost";
	private PreferenceFacade omsTenantRestClient;
	
	@Override
	public String computeViewState(final ObjectState<ReturnDetail> objectState, final String currentViewState)
	{
		final ReturnDetail returnDetail = objectState.getObject();
		final TenantPreference tenantPreference = omsTenantRestClient.getTenantPreferenceByKey("workflow.return.include.shipping.cost");
		if (returnDetail != null )
		{
			// Boolean.valueOf is true only for the text "true" in any case, so "yes" or "1"
			// disables the editor; enabling also needs shipping cost not refunded before.
			if(Boolean.valueOf(tenantPreference.getValue())&& !returnDetail.getPreviouslyrefundedshippingcost())
			{
				return ENABLE_SHIPPING_COST;
			}else{
				return DISABLE_SHIPPING_COST;
			}
			
		}
		else return "default";
		
	}
	
	public void setOmsTenantRestClient(final PreferenceFacade omsTenantRestClient)
	{
		this.omsTenantRestClient = omsTenantRestClient;
	}
	
	public PreferenceFacade getOmsTenantRestClient()
	{
		return omsTenantRestClient;
	}


}
