package com.calvitro.oms.services.search.strategy.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.zkoss.spring.SpringUtil;

/**
 * This class constructs the query object, from the {@link SearchQuery} object set in the search wizard, and issues
 * query to get a {@link java.util.List} of {@link Return} in return
 */
public class SearchReturnStrategy extends AbstractSearchStrategy
{
	public static final String RETURN_ID = "returnId";
	public static final String ORDER_ID = "orderId";
	/**
	 * Looked up from the Spring context by bean name on first use. Being transient, it is not
	 * serialized and is fetched again after deserialization.
	 */
	private transient ReturnFacade returnRestClient;

	/**
	 * This does the search for the query built in the {@link #populateQuery(SearchQuery)} which returns the paged
	 * results
	 * 
	 * @param query
	 *           the search query to search
	 * @return a pagable which encapsulates the PagedResults of the {@link Return}
	 */
	@Override
	public Pageable<Return> search(final SearchQuery query)
	{
		return getReturnFacade().findReturnsByQuery(populateQuery(query));
	}

	@Override
	public ReturnQueryObject populateQuery(final SearchQuery query)
	{
		ReturnQueryObject queryObject = new ReturnQueryObject();
		handlePageInfo(query, queryObject);
		handleSortProperty(query, queryObject);

		for (final SearchCriterion criterion : query.getCriteria())
		{
			// Every criterion value is cast to String, so a non-String value throws
			// ClassCastException for any field.
			final String val = (String) criterion.getValue();

			// Field names match case-insensitively; blank values are skipped and others trimmed.
			if (RETURN_ID.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
			{
				queryObject.setReturnId(StringUtils.trim(val));
			}

			if (ORDER_ID.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
			{
				// The single trimmed order id becomes a one-element list. A second order id
				// criterion replaces it rather than adding to it.
				queryObject.setOrderIds(Arrays.asList(StringUtils.trim((String) criterion.getValue())));
			}

		}

		return queryObject;
	}

	public ReturnFacade getReturnFacade()
	{
		if (returnRestClient == null)
		{
			returnRestClient = (ReturnFacade) SpringUtil.getBean("omsReturnRestClient");
		}
		return returnRestClient;
	}

}
