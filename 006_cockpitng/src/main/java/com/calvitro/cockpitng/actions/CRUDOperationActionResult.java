/*
 * Builds action results that also record which create, read, update or delete operation they
 * describe. The constructor passes the result string and data to ActionResult and keeps the
 * operation. The static factories cover each pairing of the inherited SUCCESS or ERROR result with
 * one of the four operations.
 */
package com.calvitro.cockpitng.actions;

/**
 * CRUDOperationActionResult is a specialisation of ActionResult that also carries the CRUD operation it refers to.
 */
@Deprecated
public class CRUDOperationActionResult<O> extends ActionResult<O>
{
	/**
	 * CRUD operations
	 */
	public enum Operation
	{
		/**
		 * Success and failure share these constants, so the outcome must be read from the result
		 * string rather than from the operation.
		 */
		CREATED, READ, UPDATED, DELETED
	}

	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	private final Operation operation;

	public CRUDOperationActionResult(final String result, final O data, final Operation operation)
	{
		super(result, data);
		this.operation = operation;
	}

	public static <O> CRUDOperationActionResult created(final O data)
	{
		return new CRUDOperationActionResult(SUCCESS, data, Operation.CREATED);
	}

	public static <O> CRUDOperationActionResult read(final O data)
	{
		return new CRUDOperationActionResult(SUCCESS, data, Operation.READ);
	}

	public static <O> CRUDOperationActionResult updated(final O data)
	{
		return new CRUDOperationActionResult(SUCCESS, data, Operation.UPDATED);
	}

	public static <O> CRUDOperationActionResult deleted(final O data)
	{
		return new CRUDOperationActionResult(SUCCESS, data, Operation.DELETED);
	}

	/**
	 * For example, a failed creation still reports CREATED, with ERROR as its result.
	 */
	public static <O> CRUDOperationActionResult creationFailed(final O data)
	{
		return new CRUDOperationActionResult(ERROR, data, Operation.CREATED);
	}

	public static <O> CRUDOperationActionResult readFailed(final O data)
	{
		return new CRUDOperationActionResult(ERROR, data, Operation.READ);
	}

	public static <O> CRUDOperationActionResult updateFailed(final O data)
	{
		return new CRUDOperationActionResult(ERROR, data, Operation.UPDATED);
	}

	public static <O> CRUDOperationActionResult deletionFailed(final O data)
	{
		return new CRUDOperationActionResult(ERROR, data, Operation.DELETED);
	}

	public Operation getOperation()
	{
		return operation;
	}
}
