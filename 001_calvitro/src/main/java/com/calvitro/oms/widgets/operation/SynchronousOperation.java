package com.calvitro.oms.widgets.operation;

/**
 * The interface which should be implemented by the model passed
 * to {@link SynchronousOperationController}.
 */
public interface SynchronousOperation
{
	/*
	 * Executes the logic stored in this model.
	 * <p>
	 *  Returns whether the operation finished with success or not.
	 *  You can think of it as a <code>boolean</code> variant of void method.
	 * @return true if the operation ended with success.<br> false otherwise.
	*/
	boolean execute();

	/**
	 * Setting this value true will ask the user whether the failed operation should be repeated.
	 * 
	 * @return whether or not the user should be asked to repeat the operation.
	 */
	boolean allowRepeat();

	/**
	 * @return a {@link String} containing the appropriate message for UI.
	 */
	String getPendingMessage();

	/**
	 * @return an object to be sent to operationResult socket out.
	 */
	Object getResultData();

	/**
	 *
	 * The code to be executed right after other processing is done.
	 * <p> Suitable code examples:
	 * <ul><li> enabling filters</li>
	 * <li> sorting lists</li>
	 *</ul>
	 */
	void doAfterOperation();
}
