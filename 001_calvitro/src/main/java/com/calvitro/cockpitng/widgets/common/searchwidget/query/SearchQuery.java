/*
 * A serializable search request for one type code and variant, carrying criteria, sort fields and
 * paging; criteria are looked up by field name as a list, since one field may carry several.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface SearchQuery extends Serializable
{
	String getTypeCode();

	void setTypeCode(String code);

	String getVariant();

	void setVariant(String variant);

	void addCriterion(SearchCriterion criterion);

	Collection<SearchCriterion> getCriteria();

	void setCriteria(Collection<SearchCriterion> criteria);

	List<SearchCriterion> getCriterionByFieldName(String fieldName);

	Collection<SortbyField> getSortbyFields();

	void setSortbyFields(Collection<SortbyField> sortbyFields);

	PagingInfo getPagingInfo();

	void setPagingInfo(PagingInfo pagingInfo);

}
