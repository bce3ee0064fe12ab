/* Stand-in for the widget framework (not part of this project): a request to select the navigation node of an id. */
package com.calvitro.backoffice.navigation;

import java.io.Serializable;

public class TreeNodeSelector implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final String nodeId;
	private final boolean triggerSelectionEvents;

	/**
	 * @param triggerSelectionEvents whether the selection is sent on as if the user had chosen the node
	 */
	public TreeNodeSelector(final String nodeId, final boolean triggerSelectionEvents)
	{
		this.nodeId = nodeId;
		this.triggerSelectionEvents = triggerSelectionEvents;
	}

	public String getNodeId()
	{
		return nodeId;
	}

	public boolean isTriggerSelectionEvents()
	{
		return triggerSelectionEvents;
	}

	@Override
	public String toString()
	{
		return nodeId;
	}
}
