package com.calvitro.cockpitng.widgets.common.searchwidget.controller;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;

import java.util.Collection;
import java.util.List;

/**
 * Keeps the criteria a search starts with apart from those the user adds while the widget runs.
 */
public interface SearchState
{

	/**
	 * Adds a criterion to the current criteria.
	 */
	void addCriterion(SearchCriterion criterion);

	/**
	 * Clears the current criteria while leaving the initial criteria unchanged 
	 */
	void clearCurrentCriteria();

	/**
	 * @return criteria which where added during the runtime of the search widget.
	 */
	Collection<SearchCriterion> getCurrentCriteria();

	/**
	 * @return criteria finally presented to the search widget upon its initialisation.
	 */
	Collection<SearchCriterion> getInitialCriteria();

	/**
	 * @return all criteria contained in this class consolidated into one collection
	 */
	Collection<SearchCriterion> getTotalCriteria();

	/**
	 * @return typecode of the root object of the search (i.e. Employee)
	 */
	String getTypeCode();

	/**
	 * A null list is stored as an empty one in DefaultSearchState.
	 */
	void setCurrentCriteria(List<SearchCriterion> currentCriteria);

	void setInitialCriteria(List<SearchCriterion> initialCriteria);

	/**
	 * @param typeCode
	 *           Object type of the root of the search (e.g. Employee)
	 */
	void setTypeCode(String typeCode);

}
