/*
 * Turns navigation input socket events into output socket events. When a navigation node is
 * selected, its id is stored in a session-wide map of config contexts under the key named by the
 * "navigationCode" setting. Then the outputs are cleared and re-initialized with the node.
 * Incoming items are converted by a DTO load strategy into the class registered for the "LIST" or
 * "DETAIL" usage. They are then sent to the refresh, select and activate outputs.
 */
package com.calvitro.oms.widgets.omsnavigation;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.dataaccess.dto.ContextAwareDtoLoadStrategy;
import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategyRegistry;
import com.calvitro.cockpitng.util.CockpitSessionService;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class OmsNavigationWidgetController extends DefaultWidgetController
{

	public static final String DETAIL = "DETAIL";
	public static final String LIST = "LIST";

	protected static final String NAVIGATION_CODE = "navigation_code";
	public static final String INPUT_NODE_SELECTED = "nodeSelected";
	public static final String INPUT_REFRESH = "refresh";
	public static final String INPUT_ACTIVATE_ITEM = "activateItem";
	public static final String INPUT_REFRESH_AND_ACTIVATE_ITEM = "refreshAndActivateItem";
	public static final String INPUT_REFRESH_AND_CLOSE_ITEM = "refreshAndCloseItem";

	public static final String OUTPUT_ACTIVATE_ITEM = "activateItem";
	public static final String OUTPUT_REFRESH = "refresh";
	public static final String OUTPUT_SELECT_ITEM = "selectItem";
	public static final String OUTPUT_CLEAR = "clear";
	public static final String OUTPUT_INITIALIZE = "initialize";
	public static final String NAVIGATION_CODE_SETTING = "navigationCode";

	@WireVariable
	private DtoLoadStrategyRegistry omsuiDtoLoadStrategyRegistry;

	@WireVariable
	private CockpitSessionService cockpitSessionService;


	@SocketEvent(socketId = INPUT_NODE_SELECTED)
	public void nodeSelected(final NavigationNode node)
	{
		final String navCodeKey = this.getWidgetSettings().getString(NAVIGATION_CODE_SETTING);
		// With an empty setting the context map is neither created nor updated, but clear and
		// initialize are still sent.
		if(StringUtils.isNotEmpty(navCodeKey)){
			final Map<String, String> contextMap = getSessionConfigContextMap();
			// A null node stores a null value under the key rather than removing the entry.
			contextMap.put(navCodeKey, node==null?null:node.getId());
		}
		// Clear is sent before initialize, so receivers drop old results before taking the new
		// node.
		this.sendOutput(OUTPUT_CLEAR, ResultPage.EMPTY);
		this.sendOutput(OUTPUT_INITIALIZE, node);
	}

	/**
	 * The lookup and the creation of the map run under this controller's lock, so two calls on
	 * this controller cannot each create and store a separate map; the synchronized wrapper guards
	 * later puts.
	 */
	private synchronized Map<String, String> getSessionConfigContextMap() {
		Map<String, String> map = (Map<String, String>) cockpitSessionService.getAttribute("cockpitConfigContexts");
		if (map == null) {
			map = Collections.synchronizedMap(new HashMap<String, String>());
			cockpitSessionService.setAttribute("cockpitConfigContexts", map);
		}
		return map;
	}

	@SocketEvent(socketId = INPUT_ACTIVATE_ITEM)
	public void activateItem(final Object object)
	{
		this.sendOutput(OUTPUT_ACTIVATE_ITEM, getDtoForContext(object, DETAIL));
	}

	@SocketEvent(socketId = INPUT_REFRESH_AND_ACTIVATE_ITEM)
	public void refreshAndActivateItem(final Object obj)
	{
		// One input yields the list-usage object for refresh and selection and the detail-usage
		// object for activation; both loads finish before any output is sent.
		final Object object = getDtoForContext(obj, LIST);
		final Object activateObject = getDtoForContext(obj, DETAIL);
		this.sendOutput(OUTPUT_REFRESH, object);
		this.sendOutput(OUTPUT_SELECT_ITEM, object);
		this.sendOutput(OUTPUT_ACTIVATE_ITEM, activateObject);
	}

	@SocketEvent(socketId = INPUT_REFRESH_AND_CLOSE_ITEM)
	public void refreshAndCloseItem(final Object obj)
	{
		this.sendOutput(OUTPUT_REFRESH, obj);
		// Nulls clear the selection and the active item after the refresh has been sent.
		this.sendOutput(OUTPUT_SELECT_ITEM, null);
		this.sendOutput(OUTPUT_ACTIVATE_ITEM, null);
	}

	@SocketEvent(socketId = INPUT_REFRESH)
	public void refresh(final Object obj)
	{
		this.sendOutput(OUTPUT_REFRESH, obj);
	}

	/**
	 * Returns the input unchanged in four cases: it is null, no strategy is registered for its
	 * runtime class, the strategy has no class for the usage, or it already has exactly that
	 * class. Otherwise it loads the object again by the strategy's id into the target class.
	 */
	protected Object getDtoForContext(final Object object, final String usage)
	{
		if (object != null)
		{
			final ContextAwareDtoLoadStrategy strategy = omsuiDtoLoadStrategyRegistry.getDtoLoadStrategy(object.getClass());
			if (strategy != null)
			{
				final Class clazz = strategy.getClassForContext(usage);
				if (clazz != null)
				{
					if (object.getClass().equals(clazz))
					{
						return object;
					}
					else
					{
						return strategy.load(strategy.getId(object), clazz);
					}
				}
			}
		}
		return object;
	}

	public CockpitSessionService getCockpitSessionService()
	{
		return cockpitSessionService;
	}

}
