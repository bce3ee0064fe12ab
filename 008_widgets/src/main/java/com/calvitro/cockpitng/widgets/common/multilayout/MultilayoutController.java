package com.calvitro.cockpitng.widgets.common.multilayout;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.annotations.ViewEvent;
import com.calvitro.cockpitng.components.Widgetslot;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.util.UITools;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.North;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Window;

/**
 * Controller for "widgets-multilayout" project
 */
@Deprecated
public class MultilayoutController extends DefaultWidgetController
{
	private static final Logger LOG = LoggerFactory.getLogger(MultilayoutController.class);
	private static final long serialVersionUID = 6507038292196976434L;
	public static final String MODEL_ACTIVE_LAYOUT = "activeLayout";
	public static final String SETTING_HIDE_SPLITTER_WHEN_COLLAPSED = "hideSplitterWhenCollapsed";
	public static final String SETTING_ADMIN_MODE_SCLASS = "adminModeSclass";
	public static final String SETTING_CENTER_EXPANDED = "centerExpanded";
	public static final String SETTING_NORTH2_EXPANDED_HEIGHT = "north2ExpandedHeight";
	public static final String SETTING_CENTER_COLLAPSED_HEIGHT = "centerCollapsedHeight";
	public static final String SETTING_NORTH_COLLAPSED_HEIGHT_IN_PX = "northCollapsedHeightInPx";
	public static final String SETTING_NORTH_SPLITTABLE = "northSplittable";

	public static final String FIRST_LAYOUT = "firstLayout";
	public static final String COMP_ID_FIRST_LAYOUT_BTN = "firstLayoutBtn";
	public static final String COMP_ID_HIGHLIGHTEDED_WINDOW = "highlightededWindow";


	public static final String MODEL_NORTH_EXPANDED = "northExpanded";
	public static final String SETTING_NORTH_EXPANDED_HEIGHT = "northExpandedHeight";
	public static final String SETTING_VALUE_NORTH_EXPANDED_HEIGHT = "20%";
	public static final String MODEL_NORTH2_EXPANDED = "north2Expanded";

	public static final String SECOND_LAYOUT = "secondLayout";
	public static final String COMP_ID_SECOND_LAYOUT_BTN = "secondLayoutBtn";

	public static final String MODEL_SELECTED_VIEW_MODE = "selectedViewMode";
	public static final String THIRD_LAYOUT = "thirdLayout";
	public static final String COMP_ID_THIRD_LAYOUT_BTN = "thirdLayoutBtn";

	public static final String SOCKET_IN_TOGGLE_CENTER = "toggleCenter";
	public static final String SOCKET_IN_TOGGLE_NORTH = "toggleNorth";
	public static final String SOCKET_OUT_NORTH_OPENED = "northOpened";

	public static final String YW_ACTIVE_TRUE_CSS_CLASS = "yw-active-true";
	protected static final String SETTING_CENTER_EXPANDED_HEIGHT = "centerExpandedHeight";

	private static final int VIEW_MODE_ONE = 1;
	private static final int VIEW_MODE_TWO = 2;
	private static final int VIEW_MODE_THREE = 3;

	private North fakeCenter;

	private Toolbarbutton firstLayoutBtn;

	private Div firstLayoutCnt;

	private Div firstLayoutFirstSlot;

	private Div firstLayoutSecSlot;

	private Div firstLayoutThrdSlot;

	private Widgetslot firstSlot;

	private Window highlightededWindow;

	private Div highlightededWindow$thirdLayoutFirstSlot;

	private North north;

	private Toolbarbutton secondLayoutBtn;

	private Div secondLayoutCnt;

	private Component secondLayoutFirstSlot;

	private North secondLayoutNorth;

	private Component secondLayoutSecSlot;

	private Component secondLayoutThirdSlot;

	private Widgetslot secSlot;

	private Toolbarbutton thirdLayoutBtn;

	private Div thirdLayoutCnt;

	private Widgetslot thrdSlot;

	@ViewEvent(componentID = COMP_ID_FIRST_LAYOUT_BTN, eventName = Events.ON_CLICK)
	public void chooseFirstLayout()
	{
		firstLayoutCnt.setVisible(true);
		// The splitter is offered only when the north is splittable and not configured to hide it
		// when collapsed.
		if (getWidgetSettings().getBoolean(SETTING_NORTH_SPLITTABLE)
				&& !getWidgetSettings().getBoolean(SETTING_HIDE_SPLITTER_WHEN_COLLAPSED))
		{
			north.setSplittable(true);
		}
		else
		{
			north.setSplittable(false);
		}
		secondLayoutCnt.setVisible(false);
		thirdLayoutCnt.setVisible(false);
		UITools.modifySClass(firstLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, true);
		UITools.modifySClass(secondLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		UITools.modifySClass(thirdLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		this.setValue(MODEL_ACTIVE_LAYOUT, FIRST_LAYOUT);
		// The three shared widget slots are moved under this layout's containers, so the same
		// widgets show in every layout.
		firstSlot.setParent(firstLayoutFirstSlot);
		secSlot.setParent(firstLayoutSecSlot);
		thrdSlot.setParent(firstLayoutThrdSlot);
		getModel().setValue(MODEL_SELECTED_VIEW_MODE, VIEW_MODE_ONE);
	}

	@ViewEvent(componentID = COMP_ID_SECOND_LAYOUT_BTN, eventName = Events.ON_CLICK)
	public void chooseSecondLayout()
	{
		firstLayoutCnt.setVisible(false);
		secondLayoutCnt.setVisible(true);
		thirdLayoutCnt.setVisible(false);
		UITools.modifySClass(firstLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		UITools.modifySClass(secondLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, true);
		UITools.modifySClass(thirdLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		this.setValue(MODEL_ACTIVE_LAYOUT, SECOND_LAYOUT);
		firstSlot.setParent(secondLayoutFirstSlot);
		secSlot.setParent(secondLayoutSecSlot);
		thrdSlot.setParent(secondLayoutThirdSlot);
		getModel().setValue(MODEL_SELECTED_VIEW_MODE, VIEW_MODE_TWO);
	}

	@ViewEvent(componentID = COMP_ID_THIRD_LAYOUT_BTN, eventName = Events.ON_CLICK)
	public void chooseThirdLayout() throws InterruptedException
	{
		firstLayoutCnt.setVisible(false);
		secondLayoutCnt.setVisible(false);
		thirdLayoutCnt.setVisible(true);
		// The order matters here. The window goes into the third container, then the slot div into
		// the window, and only then the third slot into that div. firstSlot and secSlot stay under
		// their previous parents.
		highlightededWindow.setParent(thirdLayoutCnt);
		highlightededWindow$thirdLayoutFirstSlot.setParent(highlightededWindow);
		UITools.modifySClass(firstLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		UITools.modifySClass(secondLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, false);
		UITools.modifySClass(thirdLayoutBtn, YW_ACTIVE_TRUE_CSS_CLASS, true);
		this.setValue(MODEL_ACTIVE_LAYOUT, THIRD_LAYOUT);
		thrdSlot.setParent(highlightededWindow$thirdLayoutFirstSlot);
		// The mode is stored before the window is shown modally, so that a close of the window while
		// doModal waits (which returns to the first layout) is not overwritten afterwards.
		getModel().setValue(MODEL_SELECTED_VIEW_MODE, VIEW_MODE_THREE);
		highlightededWindow.doModal();
	}

	/**
	 * Click the proper layout button according to the {@link #getCurrentViewModeIndex() current selected view mode}.
	 */
	@Override
	public void initialize(final Component comp)
	{
		// The mode is read once, before any choose method runs. If the switch to the third layout
		// falls back to the first layout, the north and center are still sized for
		// VIEW_MODE_THREE.
		final int currentViewModeIndex = getCurrentViewModeIndex();
		switch (currentViewModeIndex)
		{
			case VIEW_MODE_TWO:
				chooseSecondLayout();
				break;
			case VIEW_MODE_THREE:
				try
				{
					chooseThirdLayout();
				}
				catch (final InterruptedException e)
				{
					LOG.error("Could not switch to view mode, error: ", e);
					chooseFirstLayout();
				}
				break;
			case VIEW_MODE_ONE:
			default:
				chooseFirstLayout();
		}
		// Sizing runs after the layout is chosen, so the heights go to the north that is now
		// shown.
		initializeNorth(currentViewModeIndex);
		initializeCenter(currentViewModeIndex);
	}

	public void initializeCenter(final int currentViewModeIndex)
	{
		// Only the first layout sizes fakeCenter. Other modes leave its height untouched.
		if (currentViewModeIndex == VIEW_MODE_ONE)
		// since second & third layout does not have center element
		{
			final boolean isOpen = Boolean.TRUE.equals(getModel().getValue(SETTING_CENTER_EXPANDED, Boolean.class));
			if (isOpen)
			{
				fakeCenter.setHeight(getCurrentHeightSettingsFallback(SETTING_CENTER_EXPANDED_HEIGHT));
			}
			else
			{
				// A collapsed center uses the configured collapsed height directly, with no model
				// lookup.
				fakeCenter.setHeight(getWidgetSettings().getString(SETTING_CENTER_COLLAPSED_HEIGHT));
			}
		}
	}

	public void initializeNorth(final int currentViewModeIndex)
	{
		final North currentNorth = currentViewModeIndex == VIEW_MODE_TWO ? secondLayoutNorth : north;
		// Layout two keeps its expanded height and open flag under separate keys, so each north
		// restores its own state.
		final String expandedHeight = currentViewModeIndex == VIEW_MODE_TWO ? SETTING_NORTH2_EXPANDED_HEIGHT
				: SETTING_NORTH_EXPANDED_HEIGHT;
		final boolean isOpen = currentViewModeIndex == VIEW_MODE_TWO ? Boolean.TRUE
				.equals(getModel().getValue(MODEL_NORTH2_EXPANDED, Boolean.class))
				: Boolean.TRUE.equals(getModel().getValue(MODEL_NORTH_EXPANDED, Boolean.class));
		if (isOpen)
		{
			currentNorth.setHeight(getCurrentHeightSettingsFallback(expandedHeight));
		}
		else
		{
			currentNorth.setHeight(getNorthCollapsedHeightInPx());
		}
	}

	/**
	 * Returning to the first layout and reset data when close highlighted window
	 */
	@ViewEvent(componentID = COMP_ID_HIGHLIGHTEDED_WINDOW, eventName = Events.ON_CLOSE)
	public void onCloseHighlightedWnd()
	{
		// Closing the highlighted window returns to the first layout and moves the slots back
		// under its containers.
		chooseFirstLayout();
	}

	/**
	 * Toggles the opening and closing the center section of the cockpit. Expands or folds the center section and saves
	 * the last section height in a model property.
	 *
	 * @param object
	 *           explicit 'true' or 'false' from socket can override current 'toggle' value
	 */
	@SocketEvent(socketId = SOCKET_IN_TOGGLE_CENTER)
	public void toggleCenter(final Object object)
	{
		// Toggling the center does nothing outside the first layout.
		if (getCurrentViewModeIndex() == VIEW_MODE_ONE)
		{
			boolean isOpen = isCenterOpen();
			if (object instanceof Boolean)
			{
				// An explicit Boolean payload overrides the toggle by faking the current state. A
				// payload of true sets isOpen to false, so the else branch expands the center;
				// false sets isOpen to true, so it collapses. Any other payload flips the real
				// state.
				isOpen = Boolean.FALSE.equals(object);
			}

			if (getWidgetSettings().getBoolean(SETTING_HIDE_SPLITTER_WHEN_COLLAPSED))
			{
				// When hiding is configured, the splitter is enabled only if the center is about
				// to open.
				fakeCenter.setSplittable(!isOpen);
			}
			if (isOpen)
			{
				getModel().setValue(SETTING_CENTER_EXPANDED_HEIGHT, fakeCenter.getHeight());
				fakeCenter.setHeight(getWidgetSettings().getString(SETTING_CENTER_COLLAPSED_HEIGHT));
			}
			else
			{
				fakeCenter.setHeight(getCurrentHeightSettingsFallback(SETTING_CENTER_EXPANDED_HEIGHT));
			}
			setCenterOpen(!isOpen);
		}
	}

	/**
	 * Toggles the opening and closing the north section of the cockpit. Expands or folds the north section and saves
	 * the last section height in a model property. Additionally fires a socket event 'northOpened' with the current
	 * opened state as socket payload.
	 *
	 * @param object
	 *           explicit 'true' or 'false' from socket can override current 'toggle' value
	 */
	@SocketEvent(socketId = SOCKET_IN_TOGGLE_NORTH)
	public void toggleNorth(final Object object)
	{
		final int currentViewModeIndex = getCurrentViewModeIndex();
		boolean isOpen = isNorthOpen(currentViewModeIndex);
		final North currentNorth = currentViewModeIndex == VIEW_MODE_TWO ? secondLayoutNorth : north;
		final String expandedHeight = currentViewModeIndex == VIEW_MODE_TWO ? SETTING_NORTH2_EXPANDED_HEIGHT
				: SETTING_NORTH_EXPANDED_HEIGHT;
		if (object instanceof Boolean)
		{
			// Same inversion as toggleCenter. A payload of true forces the north open, false
			// forces it closed, and anything else flips the current state.
			isOpen = Boolean.FALSE.equals(object);
		}
		// If the north is not splittable, the splitter is always off. If it is splittable and
		// hideSplitterWhenCollapsed is set, the splitter shows only when the north ends up open.
		// Otherwise the splittable flag is left as it is.
		if (!getWidgetSettings().getBoolean(SETTING_NORTH_SPLITTABLE))
		{
			currentNorth.setSplittable(false);
		}
		else if (getWidgetSettings().getBoolean(SETTING_HIDE_SPLITTER_WHEN_COLLAPSED))
		{
			currentNorth.setSplittable(!isOpen);
		}
		if (isOpen)
		{
			// The height is saved before collapsing, so a later expand restores the last height,
			// including one the user dragged to.
			getModel().setValue(expandedHeight, currentNorth.getHeight());
			currentNorth.setHeight(getNorthCollapsedHeightInPx());
		}
		else
		{
			currentNorth.setHeight(getCurrentHeightSettingsFallback(expandedHeight));
		}
		setNorthOpen(currentViewModeIndex, !isOpen);
		// The payload is the new state, not the state before the toggle.
		sendOutput(SOCKET_OUT_NORTH_OPENED, !isOpen);
	}

	/**
	 * Get the last size setting from the model for the given model property. If there is no size set from the model,
	 * then it falls back to the one from the widget settings and additionally save this in the model for persistent
	 * storage.
	 *
	 * @param modelProperty
	 *           the model property of the current height
	 * @return the current height from the model or a fallback the widget settings (also save back to the model)
	 */
	protected String getCurrentHeightSettingsFallback(final String modelProperty)
	{
		String ret = null;
		final Object attribute = getModel().getValue(modelProperty, Object.class);
		// A null, non-String or blank model value falls back to the widget setting of the same
		// key. That value is then written to the model, so later calls read it from there.
		if (attribute instanceof String && StringUtils.isNotBlank((String) attribute))
		{
			ret = (String) attribute;
		}
		else
		{
			ret = getWidgetSettings().getString(modelProperty);
			getModel().setValue(modelProperty, ret);
		}
		return ret;
	}

	/**
	 * Return {@link #VIEW_MODE_ONE}, {@link #VIEW_MODE_TWO} or {@link #VIEW_MODE_THREE}.
	 *
	 * @return current selected view mode
	 */
	protected int getCurrentViewModeIndex()
	{
		// A null or unknown stored value falls back to VIEW_MODE_ONE.
		final Integer selectedMode = getModel().getValue(MODEL_SELECTED_VIEW_MODE, Integer.class);
		if (Integer.valueOf(VIEW_MODE_TWO).equals(selectedMode))
		{
			return VIEW_MODE_TWO;
		}
		else if (Integer.valueOf(VIEW_MODE_THREE).equals(selectedMode))
		{
			return VIEW_MODE_THREE;
		}
		return VIEW_MODE_ONE;
	}

	protected boolean isCenterOpen()
	{
		// Both checks are needed. The model flag alone can be true while the center is already at
		// the collapsed height, and then this counts as closed.
		return Boolean.TRUE.equals(getModel().getValue(SETTING_CENTER_EXPANDED, Boolean.class))
				&& !StringUtils.equals(getWidgetSettings().getString(SETTING_CENTER_COLLAPSED_HEIGHT), fakeCenter.getHeight());
	}

	protected void setCenterOpen(final boolean open)
	{
		// The open flag is stored under the centerExpanded key, which also serves as a widget
		// setting name.
		getModel().setValue(SETTING_CENTER_EXPANDED, open);
	}

	/**
	 * Return true if the current north is open.
	 *
	 * @return true if is open otherwise false
	 */
	protected boolean isNorthOpen(final int viewMode)
	{
		if (viewMode == VIEW_MODE_TWO)
		{
			return Boolean.TRUE.equals(getModel().getValue(MODEL_NORTH2_EXPANDED, Boolean.class))
					&& !StringUtils.equals(getNorthCollapsedHeightInPx(), secondLayoutNorth.getHeight());
		}
		return Boolean.TRUE.equals(getModel().getValue(MODEL_NORTH_EXPANDED, Boolean.class))
				&& !StringUtils.equals(getNorthCollapsedHeightInPx(), north.getHeight());
	}

	/**
	 * Returns the configured collapsed height for north elements.
	 *
	 * @return a string input for {@link North#setHeight(String)}
	 */
	private String getNorthCollapsedHeightInPx()
	{
		// For example, a setting of 30 gives "30px".
		return getWidgetSettings().getInt(SETTING_NORTH_COLLAPSED_HEIGHT_IN_PX) + "px";
	}

	/**
	 * Set the north element open state for the given view mode.
	 *
	 * @param open
	 *           true for opened false for closed
	 */
	protected void setNorthOpen(final int viewMode, final boolean open)
	{
		if (viewMode == VIEW_MODE_TWO)
		{
			getModel().setValue(MODEL_NORTH2_EXPANDED, open);
		}
		else
		{
			getModel().setValue(MODEL_NORTH_EXPANDED, open);
		}
	}

	public North getFakeCenter()
	{
		return fakeCenter;
	}

	public Toolbarbutton getFirstLayoutBtn()
	{
		return firstLayoutBtn;
	}


	public Div getFirstLayoutCnt()
	{
		return firstLayoutCnt;
	}


	public Div getFirstLayoutFirstSlot()
	{
		return firstLayoutFirstSlot;
	}


	public Div getFirstLayoutSecSlot()
	{
		return firstLayoutSecSlot;
	}


	public Div getFirstLayoutThrdSlot()
	{
		return firstLayoutThrdSlot;
	}


	public Widgetslot getFirstSlot()
	{
		return firstSlot;
	}


	public Window getHighlightededWindow()
	{
		return highlightededWindow;
	}


	public Div getHighlightededWindow$thirdLayoutFirstSlot()
	{
		return highlightededWindow$thirdLayoutFirstSlot;
	}


	public North getNorth()
	{
		return north;
	}


	public Toolbarbutton getSecondLayoutBtn()
	{
		return secondLayoutBtn;
	}


	public Div getSecondLayoutCnt()
	{
		return secondLayoutCnt;
	}


	public Component getSecondLayoutFirstSlot()
	{
		return secondLayoutFirstSlot;
	}


	public North getSecondLayoutNorth()
	{
		return secondLayoutNorth;
	}



	public Component getSecondLayoutSecSlot()
	{
		return secondLayoutSecSlot;
	}


	public Component getSecondLayoutThirdSlot()
	{
		return secondLayoutThirdSlot;
	}


	public Widgetslot getSecSlot()
	{
		return secSlot;
	}


	public Toolbarbutton getThirdLayoutBtn()
	{
		return thirdLayoutBtn;
	}


	public Div getThirdLayoutCnt()
	{
		return thirdLayoutCnt;
	}



	public Widgetslot getThrdSlot()
	{
		return thrdSlot;
	}


}
