/*
 * Navigates from a saved location to the list of its bins. perform builds a small navigation tree
 * of root, locations and bin nodes, and sends the bin node through the "selectBinsNode" output
 * socket. It then sends a search query for type "Bin", filtered by the location's id, through
 * "initBinSearch". Both socket names are prefixed with the action's code. The action runs without
 * confirmation, and any exception yields a bare "error" result with no message.
 */
package com.calvitro.oms.actions;

import com.calvitro.backoffice.navigation.NavigationNodeDecorator;
import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.oms.domain.inventory.Location;

/**
 * The type forward to bin list action.
 */
public class ForwardToBinListAction extends AbstractObjectChangesSaveAction<Location, Location>
{
	@Override
	public boolean canPerform(final ActionContext<ObjectState<Location>> context)
	{
		// Disabled while the object state reports unsaved changes, so the user has to save the
		// location before jumping to its bins.
		return context != null && !isChanged(context);
	}

	@Override
	public String getConfirmationMessage(final ActionContext<ObjectState<Location>> context)
	{
		return null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<ObjectState<Location>> context)
	{
		return false;
	}

	@Override
	public ActionResult<Location> perform(final ActionContext<ObjectState<Location>> context, final Location location)
	{
			try
			{
				final SimpleNode rootNode = new SimpleNode("root");
				final SimpleNode locationsNode = new SimpleNode("node.id.oms.locations");
				// Chaining the nodes gives the bin node a parent path of root, then locations,
				// before it is wrapped in the decorator.
				rootNode.addChild(locationsNode);
				final SimpleNode binNode = new SimpleNode("node.id.oms.bin");
				locationsNode.addChild(binNode);
				final ActionResult<Location> actionResult = new ActionResult("success", location);
				final NavigationNodeDecorator navDecorator = new NavigationNodeDecorator(binNode);
				actionResult.addOutputSocketToSend(context.getCode() + ".selectBinsNode", navDecorator);

				// create the search query
				final SearchQuery searchQuery = new DefaultSearchQuery();
				searchQuery.setTypeCode("Bin");
				// EQ on locationId restricts results to bins of this location; a null location
				// throws here and ends in the catch as an "error" result.
				searchQuery.addCriterion(
						new DefaultSearchCriterion("locationId", DefaultOperator.EQ, location.getLocationId()));

				actionResult.addOutputSocketToSend(context.getCode() + ".initBinSearch", searchQuery);

				return actionResult;
			}
			catch (Exception e)
			{
				return new ActionResult("error");
			}
	}
}
