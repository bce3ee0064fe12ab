/* Replacement for the OMS client library (not part of this project): raised when no entity has the given id. */
package com.calvitro.oms.domain.exception;

public class EntityNotFoundException extends HybrisSystemException
{
	private static final long serialVersionUID = 1L;

	public EntityNotFoundException(final String message)
	{
		super(message);
	}
}
