/*
 * Picks a deep link handler for a bookmark event by leaving each match test to that handler's own
 * canHandle method.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler;

import com.calvitro.cockpitng.dataaccess.facades.common.impl.AbstractStrategyRegistry;

import org.zkoss.zk.ui.event.BookmarkEvent;

public class DeepLinkHandlerRegistry extends AbstractStrategyRegistry<DeepLinkHandler, BookmarkEvent>
{

	@Override
	public boolean canHandle(final DeepLinkHandler strategy, final BookmarkEvent data)
	{
		return strategy.canHandle(data);
	}
}
