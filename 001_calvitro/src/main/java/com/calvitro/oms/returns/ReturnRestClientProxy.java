/*
 * Wraps the return REST client so that return reason codes are fetched from the server at most
 * once per lifetime window. The default lifetime is 3600000 ms, one hour. The list is then served
 * from memory until the window has passed.
 */
package com.calvitro.oms.returns;

import com.calvitro.oms.rest.client.returns.ReturnRestClient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Return rest client that caches the return reason codes for a limited time.
 */
public class ReturnRestClientProxy extends ReturnRestClient
{
	private static final Logger LOG = LoggerFactory.getLogger(ReturnRestClientProxy.class);

	private long cachedReasonCodesFetchTime;
	private List<String> cachedReasonCodes;
	private long cachedReasonCodesLifetime = 3600000L; // 1 hour

	@Override
	public List<String> returnReasonCodes()
	{
		LOG.debug("returnReasonCodes()");
		final long now = System.currentTimeMillis();
		// The cache is used only when a list exists and less than the lifetime has passed since
		// the fetch. A null result from the server is therefore fetched again on every call.
		if (cachedReasonCodes != null && (now - cachedReasonCodesFetchTime) < cachedReasonCodesLifetime)
		{
			LOG.debug("return cached return reason codes.");
			return cachedReasonCodes;
		}

		LOG.debug("reset return reason codes cache.");
		cachedReasonCodes = super.returnReasonCodes();
		// The fetch time is taken after the server call returns, so the window starts once the
		// data arrives.
		cachedReasonCodesFetchTime = System.currentTimeMillis();
		return cachedReasonCodes;
	}
}
