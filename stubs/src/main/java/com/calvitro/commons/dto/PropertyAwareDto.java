/* Replacement for the OMS client library (not part of this project): a transfer object with free-form String properties. */
package com.calvitro.commons.dto;

public interface PropertyAwareDto extends Dto
{
	String getProperty(String name);

	void setProperty(String name, String value);
}
