/* Replacement for the OMS client library (not part of this project): base of the unchecked OMS errors. */
package com.calvitro.oms.domain.exception;

public class HybrisSystemException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public HybrisSystemException(final String message)
	{
		super(message);
	}

	public HybrisSystemException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
