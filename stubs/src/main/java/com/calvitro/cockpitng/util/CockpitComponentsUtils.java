/*
 * Stand-in for the widget framework (not part of this project): component helpers.
 */
package com.calvitro.cockpitng.util;

import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;

public final class CockpitComponentsUtils
{
	private CockpitComponentsUtils()
	{
	}

	/**
	 * @return the nearest of the component and its ancestors that is of the type and (when a style class is given)
	 *         has that style class
	 */
	public static <T extends Component> Optional<T> findClosestComponent(final Component component, final Class<T> type,
			final String sclass)
	{
		for (Component current = component; current != null; current = current.getParent())
		{
			if (type.isInstance(current) && (StringUtils.isBlank(sclass) || hasSclass(current, sclass)))
			{
				return Optional.of(type.cast(current));
			}
		}
		return Optional.empty();
	}

	private static boolean hasSclass(final Component component, final String sclass)
	{
		return component instanceof HtmlBasedComponent && ((HtmlBasedComponent) component).getSclass() != null
				&& Arrays.asList(((HtmlBasedComponent) component).getSclass().split("\\s+")).contains(sclass);
	}
}
