/*
 * Carries out a shipment collection as a synchronous operation. execute confirms the shipment,
 * then polls it until its status reads shipped or the timeout runs out, and records the outcome in
 * fields that allowRepeat and doAfterOperation read later. doAfterOperation reloads the shipment
 * into the shared detail and shows a success or failure message box based on that outcome, so it
 * reports correctly only after execute has run. The detail passed in is the same object returned
 * as result data, and it is updated in place.
 */
package com.calvitro.oms.actions.bopis;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.widgets.operation.SynchronousOperation;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zul.Messagebox;

class CollectShipmentSynchronousOperation implements SynchronousOperation
{
	protected static final long DEFAULT_TIMEOUT = 5000L;
	protected static final String TIME_OUT_IN_MILLIS = "timeOutInMillis";
	protected static final String RESULT_DONE = "done";
	protected static final String RESULT_FAILED = "failed";
	protected static final String SHIPPED = "shipped";
	
	private static final Logger LOG = LoggerFactory.getLogger(CollectShipmentSynchronousOperation.class);

	private final ActionContext ctx;
	private final ShipmentDetail data;
	/**
	 * Stays true until a poll sees the shipment shipped, so an unfinished collection remains
	 * repeatable.
	 */
	private boolean repeat = true;
	private boolean result = false;
	/**
	 * Taken from the "timeOutInMillis" parameter when it is a String. For example, "8000" gives
	 * 8000, "8s" fails to parse and falls back to 5000, and a non-String value is ignored.
	 */
	private long timeout = DEFAULT_TIMEOUT;

	public CollectShipmentSynchronousOperation(final ShipmentDetail data, final ActionContext ctx)
	{
		this.data = data;
		this.ctx = ctx;
		final Object timeoutToParse = ctx.getParameter(TIME_OUT_IN_MILLIS);
		if (timeoutToParse instanceof String){
			try{
				this.timeout = Long.parseLong(((String)timeoutToParse));
			}catch(final NumberFormatException e){
				LOG.warn("Could not parse timeout value: " + timeoutToParse);
				this.timeout = DEFAULT_TIMEOUT;
			}
		}
	}
	
	@Override
	public boolean allowRepeat()
	{
		return repeat;
	}

	@Override
	public void doAfterOperation()
	{
		try
		{
			final Shipment shipment = getShipmentFacade().getShipmentById(data.getShipment().getShipmentId());
			if (shipment != null)
			{
				getResultData().setShipment(shipment);
			}
		}
		catch (final EntityNotFoundException e)
		{
			// shipment could not be reloaded
			LOG.warn(e.getMessage(), e);
		}
		if (!result)
		{
			showErrorMessage();
		}
		else
		{
			showSuccessMessage();
		}
	}
	
	protected void showErrorMessage()
	{
		Messagebox.show(ctx.getLabel("collect.payment.failed.message"), ctx.getLabel("collect.payment.failed.title"),
				Messagebox.OK, "z-messagebox-icon z-messagebox-error");
	}

	protected void showSuccessMessage()
	{
		Messagebox.show(ctx.getLabel("collect.payment.successfull.message"),
				ctx.getLabel("collect.payment.successfull.title"), Messagebox.OK, "z-messagebox-icon z-messagebox-information");
	}

	@Override
	public boolean execute()
	{
		final long start = System.currentTimeMillis();
		try
		{
			final String shipmentId = getResultData().getShipment().getShipmentId();
			final Shipment shipment = getShipmentFacade().confirmShipment(shipmentId);
			if(shipment != null){
				getResultData().setShipment(shipment);
			}
			// poll until the shipment is shipped or the timeout is reached
			do{
				final Shipment shipmentState = getShipmentFacade().getShipmentById(shipmentId);
				if (isComplete(shipmentState))
				{
					repeat = false;
					result = true;
					if (LOG.isDebugEnabled())
					{
						LOG.debug("Collection status: " + shipmentState.getState());
					}
					break;
				}
			}while(!reachedTimeout(start));
		}
		catch(final RuntimeException re){
			LOG.error(re.getMessage(), re);
		}
		return result;
	}

	@Override
	public String getPendingMessage()
	{
		return ctx.getLabel("collect.payment.pending.message");
	}

	@Override
	public ShipmentDetail getResultData()
	{
		return data;
	}

	
	protected ShipmentFacade getShipmentFacade()
	{
		return (ShipmentFacade) SpringUtil.getBean("omsShipmentRestClient");
	}
	
	private boolean isComplete(final Shipment shipment)
	{
		// A blank or null status becomes empty, and lower-casing makes "SHIPPED" count as complete
		// too.
		final String status = StringUtils.defaultIfBlank(shipment.getOlqsStatus(), "").toLowerCase();
		return SHIPPED.equals(status);
	}
	
	private boolean reachedTimeout(final long start){
		return System.currentTimeMillis() - start > timeout;
	}
	
	
}
