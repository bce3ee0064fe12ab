/*
 * Loads ShipmentDetail DTOs by id through the injected UiShipmentFacade and derives an id from
 * either the EntityDto interface or the detail's nested shipment.
 */
package com.calvitro.cockpitng.dataaccess.dto.impl;

import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategy;
import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import org.springframework.beans.factory.annotation.Required;

public class UIShipmentDetailsDtoLoadStrategy implements DtoLoadStrategy
{

	private UiShipmentFacade uiShipmentFacade;

	@Override
	public <T> boolean canLoad(final Class<T> dtoClass)
	{
		return ShipmentDetail.class.equals(dtoClass);
	}

	@Override
	public <T> String getId(final T dto)
	{
		// The EntityDto check runs first, so the nested shipment id is read only for a
		// ShipmentDetail that is not an EntityDto.
		if (dto instanceof EntityDto)
		{
			return ((EntityDto) dto).getId();
		}
		else if (dto instanceof ShipmentDetail)
		{
			return ((ShipmentDetail) dto).getShipment().getId();
		}
		else
		{
			return null;
		}
	}

	@Override
	public <T> T load(final String id, final Class<T> dtoClass)
	{
		// Other classes return null without calling the facade.
		if (canLoad(dtoClass))
		{
			return (T) getShipmentDetailById(id);
		}
		return null;
	}


	private ShipmentDetail getShipmentDetailById(final String id)
	{
		return uiShipmentFacade.getShipmentDetailById(id);
	}

	@Required
	public void setUiShipmentFacade(final UiShipmentFacade uiShipmentFacade)
	{
		this.uiShipmentFacade = uiShipmentFacade;
	}

}
