/* Replacement for the OMS client library (not part of this project): the editable details of a shipment (method, measures, insurance value). */
package com.calvitro.oms.domain.shipping;

import java.io.Serializable;

public class ShipmentDetails implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String shippingMethod;
	private Double heightValue;
	private String heightUnitCode;
	private Double lengthValue;
	private Double widthValue;
	private Double weightValue;
	private String weightUnitCode;
	private Double insuranceValueAmountValue;

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	public Double getHeightValue()
	{
		return heightValue;
	}

	public void setHeightValue(final Double heightValue)
	{
		this.heightValue = heightValue;
	}

	public String getHeightUnitCode()
	{
		return heightUnitCode;
	}

	public void setHeightUnitCode(final String heightUnitCode)
	{
		this.heightUnitCode = heightUnitCode;
	}

	public Double getLengthValue()
	{
		return lengthValue;
	}

	public void setLengthValue(final Double lengthValue)
	{
		this.lengthValue = lengthValue;
	}

	public Double getWidthValue()
	{
		return widthValue;
	}

	public void setWidthValue(final Double widthValue)
	{
		this.widthValue = widthValue;
	}

	public Double getWeightValue()
	{
		return weightValue;
	}

	public void setWeightValue(final Double weightValue)
	{
		this.weightValue = weightValue;
	}

	public String getWeightUnitCode()
	{
		return weightUnitCode;
	}

	public void setWeightUnitCode(final String weightUnitCode)
	{
		this.weightUnitCode = weightUnitCode;
	}

	public Double getInsuranceValueAmountValue()
	{
		return insuranceValueAmountValue;
	}

	public void setInsuranceValueAmountValue(final Double insuranceValueAmountValue)
	{
		this.insuranceValueAmountValue = insuranceValueAmountValue;
	}

}
