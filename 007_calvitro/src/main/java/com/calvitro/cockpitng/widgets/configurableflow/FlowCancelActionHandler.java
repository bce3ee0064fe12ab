package com.calvitro.cockpitng.widgets.configurableflow;

/**
 * It is used to handle cancel action in flow.
 */
public interface FlowCancelActionHandler
{
	/**
	 * Runs when the flow is cancelled. It takes no arguments and returns nothing.
	 */
	void perform();
}
