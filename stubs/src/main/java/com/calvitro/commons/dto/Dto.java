/* Replacement for the OMS client library (not part of this project): marker of every transfer object. */
package com.calvitro.commons.dto;

public interface Dto
{
	// marker
}
