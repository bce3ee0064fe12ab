package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;

/**
 * Object for persistent data of TreeList context in listview
 *
 */
public class TreeListPersistentState implements Serializable
{


	private static final long serialVersionUID = 2591743136645194015L;

	/**
	 * getCheckedRows returns this set itself, so callers change it directly.
	 */
	private final Set<Object> checkedRows = new HashSet<>();

	/**
	 * A row is TRUE when expanded and FALSE when collapsed. A row with no entry falls back to
	 * initiallyExpanded.
	 */
	private final Map<Object, Boolean> expandedRows = new HashMap<Object, Boolean>();

	private final Map<Object, TreePathsHolder> expandedTreePaths = new HashMap<Object, TreePathsHolder>();

	private final boolean initiallyExpanded;

	private Object selectedElement;

	private final Map<Object, TreePathsHolder> selectedTreePaths = new HashMap<Object, TreePathsHolder>();

	public TreeListPersistentState(final boolean initiallyExpanded)
	{
		this.initiallyExpanded = initiallyExpanded;
	}

	public void clearSelectedTreePaths()
	{
		selectedTreePaths.clear();
	}

	public void collapseRow(final Object dataInput)
	{
		expandedRows.put(dataInput, Boolean.FALSE);
	}

	public void expandRow(final Object dataInput)
	{
		expandedRows.put(dataInput, Boolean.TRUE);
	}

	public Set<Object> getCheckedRows()
	{
		return checkedRows;
	}

	/**
	 * Returns expanded tree paths for the given data, creating an empty holder if none exists yet
	 *
	 * @param data
	 * @return collection of tree paths
	 */
	public TreePathsHolder getExpandedTreePaths(final Object data)
	{

		// The new holder is stored in the map, so the renderer's later add and remove calls change
		// this state.
		TreePathsHolder collection = expandedTreePaths.get(data);
		if (collection == null)
		{
			collection = new TreePathsHolder();
			expandedTreePaths.put(data, collection);
		}
		return collection;
	}

	/**
	 * Returns selected tree paths for the given data, creating an empty holder if none exists yet
	 *
	 * @param data
	 * @return collection of selected tree paths
	 */
	public TreePathsHolder getSelectedTreePaths(final Object data)
	{

		// The new holder is stored here as well. After clearSelectedTreePaths, each data object
		// gets a new empty holder.
		TreePathsHolder collection = selectedTreePaths.get(data);
		if (collection == null)
		{
			collection = new TreePathsHolder();
			selectedTreePaths.put(data, collection);
		}
		return collection;
	}

	public boolean isRowExpanded(final Object element)
	{
		// A null entry means the row was never expanded or collapsed, so the default applies.
		return BooleanUtils.toBooleanDefaultIfNull(expandedRows.get(element), initiallyExpanded);
	}

	public boolean isRowSelected(final Object element)
	{
		// A null element is never selected, even when no element has been selected.
		return element != null && element.equals(selectedElement);
	}

	public void setSelectedRowId(final Object selected)
	{
		selectedElement = selected;
	}


}
