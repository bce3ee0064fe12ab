/* Replacement for the OMS client library (not part of this project): the order in which bins are listed for picking. */
package com.calvitro.oms.domain.inventory;

public enum BinSequencingEnum
{
	/** By bin priority, lowest first. */
	PRIORITY,
	/** By bin code. */
	BIN_CODE
}
