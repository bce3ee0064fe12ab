/*
 * Keeps two lists of search criteria for one root type: initial criteria fixed when the widget
 * starts, and current criteria the user adds later. getTotalCriteria merges the two lists, letting
 * a current criterion with a usable value replace the initial one on the same field.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.controller;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handles the state control logic for search action by holding search criteria of different kind. Purpose is to easily get a
 * consecutive set of search criteria at any point of time.
 */
public class DefaultSearchState implements SearchState, Serializable
{
	private static final long serialVersionUID = 2109808219975902445L;
	/**
	 * Holds the user-added criteria; getCurrentCriteria hands out this same collection, so changes
	 * made through it change the state.
	 */
	private Collection<SearchCriterion> currentCriteria;
	private Collection<SearchCriterion> initialCriteria;
	private String typeCode;

	public DefaultSearchState()
	{
		this.currentCriteria = new ArrayList<SearchCriterion>();
		this.initialCriteria = new ArrayList<SearchCriterion>();
	}

	public DefaultSearchState(final Collection<SearchCriterion> initialCriteria, final String typeCode)
	{
		this.currentCriteria = new ArrayList<SearchCriterion>();
		// Stores the given collection itself, not a copy.
		this.initialCriteria = initialCriteria;
		this.typeCode = typeCode;
	}

	@Override
	public void addCriterion(final SearchCriterion criterion)
	{
		// Uses the criterion's equals, so a second equal criterion is ignored.
		if (!currentCriteria.contains(criterion))
		{
			currentCriteria.add(criterion);
		}
	}

	@Override
	public void clearCurrentCriteria()
	{
		currentCriteria.clear();
	}

	@Override
	public Collection<SearchCriterion> getCurrentCriteria()
	{
		return this.currentCriteria;
	}

	@Override
	public Collection<SearchCriterion> getInitialCriteria()
	{
		return this.initialCriteria;
	}

	@Override
	public Collection<SearchCriterion> getTotalCriteria()
	{
		// Example: initial [name=X, age=5] and current [name=Bob] give [age=5, name=Bob]; if the
		// current name holds null or an empty collection, both name criteria stay in the result.
		final List<SearchCriterion> toOverride = new ArrayList<>();
		final List<SearchCriterion> allCriterion = new ArrayList<>(initialCriteria);

		for (final SearchCriterion init : initialCriteria)
		{
			if (init == null)
			{
				continue;
			}
			final String initFieldName = init.getFieldName();
			for (final SearchCriterion current : currentCriteria)
			{
				// Field names match ignoring case, and because of the break only the first
				// matching current criterion decides.
				if (current != null && StringUtils.equalsIgnoreCase(initFieldName, current.getFieldName()))
				{
					if (current.getValue() != null
							&& (!(current.getValue() instanceof Collection) || !CollectionUtils.isEmpty((Collection)current
									.getValue())))
					{
						toOverride.add(init);
					}
					break;
				}
			}
		}
		// removeAll works by equals, so every initial entry equal to one marked here is dropped.
		allCriterion.removeAll(toOverride);
		allCriterion.addAll(currentCriteria);
		// Returns a read-only view over a fresh list, so callers cannot change either stored
		// collection through it.
		return Collections.unmodifiableCollection(allCriterion);
	}

	@Override
	public String getTypeCode()
	{
		return this.typeCode;
	}

	@Override
	public void setCurrentCriteria(final List<SearchCriterion> currentCriteria)
	{
		this.currentCriteria = currentCriteria != null ? currentCriteria : new ArrayList<SearchCriterion>();
	}

	@Override
	public void setInitialCriteria(final List<SearchCriterion> initialCriteria)
	{
		this.initialCriteria = initialCriteria != null ? initialCriteria : new ArrayList<SearchCriterion>();
	}

	@Override
	public void setTypeCode(final String typeCode)
	{

		this.typeCode = typeCode;
	}
}
