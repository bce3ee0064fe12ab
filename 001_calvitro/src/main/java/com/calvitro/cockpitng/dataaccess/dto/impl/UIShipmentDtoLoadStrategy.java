/*
 * Loads UIShipment DTOs by id through the injected UiShipmentFacade and turns a shipment into its
 * id text for the reverse lookup.
 */
package com.calvitro.cockpitng.dataaccess.dto.impl;

import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategy;
import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.ui.api.shipment.UIShipment;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import org.springframework.beans.factory.annotation.Required;

public class UIShipmentDtoLoadStrategy implements DtoLoadStrategy
{
	private UiShipmentFacade uiShipmentFacade;

	@Override
	public <T> boolean canLoad(final Class<T> dtoClass)
	{
		return UIShipment.class.equals(dtoClass);
	}

	@Override
	public <T> String getId(final T dto)
	{
		if (dto instanceof EntityDto)
		{
			return ((EntityDto) dto).getId();
		}
		else if (dto instanceof UIShipment)
		{
			// String.valueOf renders the shipment id as text, e.g. 42 becomes "42"; this branch
			// runs only when the dto is not an EntityDto.
			return String.valueOf(((UIShipment) dto).getShipmentId());
		}
		else
		{
			return null;
		}
	}

	@Override
	public <T> T load(final String id, final Class<T> dtoClass)
	{
		// Only exactly UIShipment.class reaches the facade; other classes give null.
		if (canLoad(dtoClass))
		{
			return (T) uiShipmentFacade.getUIShipmentById(id);
		}
		return null;
	}

	@Required
	public void setUiShipmentFacade(final UiShipmentFacade uiShipmentFacade)
	{
		this.uiShipmentFacade = uiShipmentFacade;
	}

}
