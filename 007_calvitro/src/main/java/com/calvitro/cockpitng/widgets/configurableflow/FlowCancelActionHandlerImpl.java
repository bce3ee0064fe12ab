package com.calvitro.cockpitng.widgets.configurableflow;

/**
 * Just dummy implementation for FlowCancelActionHandler
 */
public class FlowCancelActionHandlerImpl implements FlowCancelActionHandler
{
	/**
	 * Does nothing, so cancelling a flow has no extra effect with this handler.
	 */
	@Override
	public void perform()
	{
		// do nothing
	}
}
