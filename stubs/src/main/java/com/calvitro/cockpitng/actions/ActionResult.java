/*
 * Stand-in for the widget framework (not part of this project): the result of a CockpitAction, which the
 * Actions component posts as the data of its onActionPerformed event.
 */
package com.calvitro.cockpitng.actions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Result code ({@link #SUCCESS}, {@link #ERROR} or any other code), optional data and message, and the output
 * sockets the Actions component sends through the widget after the action has run.
 *
 * @param <O>
 *           the type of the result data
 */
public class ActionResult<O>
{
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";

	private final String resultCode;
	private O data;
	private String resultMessage;
	private final Map<String, Object> outputSocketsToSend = new LinkedHashMap<>();

	public ActionResult(final String resultCode)
	{
		this(resultCode, null);
	}

	public ActionResult(final String resultCode, final O data)
	{
		this.resultCode = resultCode;
		this.data = data;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public O getData()
	{
		return data;
	}

	public void setData(final O data)
	{
		this.data = data;
	}

	public String getResultMessage()
	{
		return resultMessage;
	}

	public void setResultMessage(final String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	/**
	 * Asks the Actions component to send the data on the given output socket of its widget.
	 */
	public void addOutputSocketToSend(final String socketId, final Object socketData)
	{
		outputSocketsToSend.put(socketId, socketData);
	}

	/**
	 * @return socket id to data, in the order they were added
	 */
	public Map<String, Object> getOutputSocketsToSend()
	{
		return Collections.unmodifiableMap(outputSocketsToSend);
	}
}
