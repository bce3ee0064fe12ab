/*
 * Mutable search query that holds criteria, sort fields, paging, a type code and a variant.
 * Criteria and sort fields are exposed only as read-only views, while the add methods change the
 * held collections. Sort fields are transient: after deserialisation readObject replaces them with
 * an empty list, so sorting is not carried across serialisation.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.PagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SortbyField;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DefaultSearchQuery implements SearchQuery
{
	private static final long serialVersionUID = 1L;

	private Collection<SearchCriterion> criteria;

	private PagingInfo pagingInfo;

	/**
	 * Transient, so it is not written when the query is serialised; see readObject.
	 */
	private transient Collection<SortbyField> sortbyFields;

	private String typeCode;
	private String variant;

	public DefaultSearchQuery()
	{
		this.criteria = new ArrayList<SearchCriterion>();
		this.sortbyFields = new ArrayList<SortbyField>(1);
	}


	@Override
	public void addCriterion(final SearchCriterion criterion)
	{
		// After setCriteria this adds to the collection the caller passed in, since that
		// collection is held as given.
		criteria.add(criterion);
	}

	/**
	 * Not part of the SearchQuery interface, so only callers holding this class can add single
	 * sort fields.
	 */
	public void addSortbyField(final SortbyField field)
	{
		sortbyFields.add(field);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final DefaultSearchQuery other = (DefaultSearchQuery)obj;
		// Collections are compared with isEqualCollection: same elements with the same counts,
		// order ignored, so [a, b] equals [b, a] but not [a, a, b].
		if (criteria == null)
		{
			if (other.criteria != null)
			{
				return false;
			}
		}
		else if (!CollectionUtils.isEqualCollection(criteria, other.criteria))
		{
			return false;
		}
		if (pagingInfo == null)
		{
			if (other.pagingInfo != null)
			{
				return false;
			}
		}
		else if (!pagingInfo.equals(other.pagingInfo))
		{
			return false;
		}

		if (sortbyFields == null)
		{
			if (other.sortbyFields != null)
			{
				return false;
			}
		}
		else if (!CollectionUtils.isEqualCollection(sortbyFields, other.sortbyFields))
		{
			return false;
		}
		if (typeCode == null)
		{
			if (other.typeCode != null)
			{
				return false;
			}
		}
		else if (!typeCode.equals(other.typeCode))
		{
			return false;
		}
		if (variant == null)
		{
			if (other.variant != null)
			{
				return false;
			}
		}
		else if (!variant.equals(other.variant))
		{
			return false;
		}
		return true;
	}

	@Override
	public Collection<SearchCriterion> getCriteria()
	{
		// Read-only view over the live collection, so later additions show through it.
		return Collections.unmodifiableCollection(criteria);
	}

	@Override
	public void setCriteria(final Collection<SearchCriterion> criteria)
	{
		this.criteria = criteria;
	}


	@Override
	public List<SearchCriterion> getCriterionByFieldName(final String fieldName)
	{
		List<SearchCriterion> result = null;
		for (final SearchCriterion criterion : getCriteria())
		{
			// Names must match exactly, case included, unlike the case-insensitive matching in the
			// search state.
			if (criterion.getFieldName().equals(fieldName))
			{
				if (result == null)
				{
					result = new ArrayList<SearchCriterion>();
				}
				result.add(criterion);
			}
		}
		// With no match this returns an immutable empty list, never null.
		return result == null ? Collections.<SearchCriterion> emptyList() : result;
	}


	@Override
	public PagingInfo getPagingInfo()
	{
		return pagingInfo;
	}


	@Override
	public void setPagingInfo(final PagingInfo pagingInfo)
	{
		this.pagingInfo = pagingInfo;
	}


	@Override
	public Collection<SortbyField> getSortbyFields()
	{
		return Collections.unmodifiableCollection(sortbyFields);
	}


	@Override
	public void setSortbyFields(final Collection<SortbyField> sortFields)
	{
		this.sortbyFields = sortFields;
	}

	@Override
	public String getTypeCode()
	{
		return this.typeCode;
	}


	@Override
	public void setTypeCode(final String typeCode)
	{
		this.typeCode = typeCode;
	}


	@Override
	public String getVariant()
	{
		return this.variant;
	}


	@Override
	public void setVariant(final String variant)
	{
		this.variant = variant;
	}


	/**
	 * Note: Hash code is not relying on all properties of the instance.
	 *
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Uses only paging, type code and variant; equal queries share these, so equal objects
		// still get equal hash codes, while queries that differ only in criteria or sort fields
		// collide.
		final int prime = 31;
		int result = 1;
		result = prime * result + (pagingInfo == null ? 0 : pagingInfo.hashCode());
		result = prime * result + (typeCode == null ? 0 : typeCode.hashCode());

		result = prime * result + (variant == null ? 0 : variant.hashCode());
		return result;
	}

	/**
	 * Makes sure that SortbyField collection is never null after de-serialisation.
	 */
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Any sort fields the query had before serialising are lost here, because the field is
		// transient.
		this.sortbyFields = new ArrayList<SortbyField>();
	}
}
