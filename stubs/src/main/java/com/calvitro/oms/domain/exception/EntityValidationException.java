/* Replacement for the OMS client library (not part of this project): raised when the server rejects the input. */
package com.calvitro.oms.domain.exception;

public class EntityValidationException extends HybrisSystemException
{
	private static final long serialVersionUID = 1L;

	public EntityValidationException(final String message)
	{
		super(message);
	}
}
