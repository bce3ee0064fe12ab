/*
 * Loads UIOrderDetails DTOs by order id through the injected UiOrderFacade and reads their ids
 * from the EntityDto interface.
 */
package com.calvitro.cockpitng.dataaccess.dto.impl;

import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategy;
import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.order.UiOrderFacade;

import org.springframework.beans.factory.annotation.Required;

public class UIOrderDetailsDtoLoadStrategy implements DtoLoadStrategy
{

	private UiOrderFacade uiOrderFacade;


	@Override
	public <T> boolean canLoad(final Class<T> dtoClass)
	{
		return UIOrderDetails.class.equals(dtoClass);
	}

	@Override
	public <T> String getId(final T dto)
	{
		String id = null;
		if (dto instanceof EntityDto)
		{
			id = ((EntityDto) dto).getId();
		}
		return id;
	}

	@Override
	public <T> T load(final String id, final Class<T> dtoClass)
	{
		// Any class other than exactly UIOrderDetails returns null without calling the facade; the
		// facade result is cast unchecked to T.
		if (canLoad(dtoClass))
		{
			return (T) uiOrderFacade.getUIOrderDetailsByOrderId(id);
		}
		return null;
	}

	/**
	 * Must be injected before load is called, since load dereferences the facade.
	 */
	@Required
	public void setUiOrderFacade(final UiOrderFacade uiOrderFacade)
	{
		this.uiOrderFacade = uiOrderFacade;
	}

}
