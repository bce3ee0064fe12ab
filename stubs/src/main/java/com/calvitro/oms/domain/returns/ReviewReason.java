/* Replacement for the OMS client library (not part of this project): the outcome of a return line review. */
package com.calvitro.oms.domain.returns;

public enum ReviewReason
{
	APPROVED, REJECTED
}
