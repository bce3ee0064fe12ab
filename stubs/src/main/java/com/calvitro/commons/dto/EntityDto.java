/* Replacement for the OMS client library (not part of this project): a transfer object with an id. */
package com.calvitro.commons.dto;

public interface EntityDto extends Dto
{
	/** The id the OMS knows this entity by (for the stand-in store: its key). */
	String getId();
}
