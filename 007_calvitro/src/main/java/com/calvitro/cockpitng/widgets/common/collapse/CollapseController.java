package com.calvitro.cockpitng.widgets.common.collapse;

import com.calvitro.backoffice.services.WidgetInfoService;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import java.util.Objects;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;

/**
 * Simple collapse controller.
 *
 * Send the latest status from the button click or incoming socket to outgoing socket.
 */
public class CollapseController extends DefaultWidgetController
{

	/** Tooltip shown while the widget is collapsed. */
	public static final String TOOLTIP_COLLAPSE_BUTTON = "expand.button.tooltip";
	/** Tooltip shown while the widget is expanded. */
	public static final String TOOLTIP_EXPAND_BUTTON = "collapse.button.tooltip";

	public static final String SOCKET_IN_SET_COLLAPSE_STATUS = "setCollapseStatus";
	public static final String SOCKET_OUT_COLLAPSE_STATUS = "collapseStatus";

	public static final String MODEL_VALUE_COLLAPSE_STATUS = "collapseStatus";

	private boolean collapse = false;

	@Wire
	protected Button collapseBtn;

	private transient WidgetInfoService collapseInfoService;

	@Override
	public void initialize(final Component comp)
	{
		// The listener calls onCollapseBtnClick, so a click toggles the state, stores it in the
		// model and the info service, and sends it on the outgoing socket.
		getCollapseBtn().addEventListener(Events.ON_CLICK, event -> onCollapseBtnClick());
		setCollapseButtonTooltip();

		/* Recover stored collapse status */
		final Boolean collapseStatus = getWidgetInstanceManager().getModel().getValue(MODEL_VALUE_COLLAPSE_STATUS, Boolean.class);
		// Null means the widget model holds no stored status, so the default of false (expanded)
		// stays.
		if (collapseStatus != null)
		{
			collapse = collapseStatus.booleanValue();
			setCollapseButtonTooltip();
		}
		// This runs after the model value, so a value kept by the info service wins. It goes
		// through setCollapseStatus, so a restored value is also sent out and stored again.
		recoverLastSelectionStatus();
	}

	/**
	 * Set the tooltip for the "collapse" button depending on the current collapsed state.
	 */
	protected void setCollapseButtonTooltip()
	{
		getCollapseBtn().setTooltiptext(getLabel(collapse ? TOOLTIP_COLLAPSE_BUTTON : TOOLTIP_EXPAND_BUTTON));
	}

	/**
	 * Toggle the collapsed status and send the new value to the outgoing socket.
	 */
	protected void onCollapseBtnClick()
	{
		// The steps run in the same order as in setCollapseStatus: flip, tooltip, model, socket,
		// info service.
		collapse = !collapse;
		setCollapseButtonTooltip();
		getWidgetInstanceManager().getModel().setValue(MODEL_VALUE_COLLAPSE_STATUS, collapse);
		sendOutput(SOCKET_OUT_COLLAPSE_STATUS, collapse);
		storeLatestSelectionStatus(collapse);
	}

	/**
	 * Set the new collapsed status for this widget.
	 *
	 * @param collapseStatus
	 *           the new collapsed status; ignored when null
	 */
	@SocketEvent(socketId = SOCKET_IN_SET_COLLAPSE_STATUS)
	public void setCollapseStatus(final Boolean collapseStatus)
	{
		if (collapseStatus != null)
		{
			collapse = collapseStatus;
			setCollapseButtonTooltip();
			getWidgetInstanceManager().getModel().setValue(MODEL_VALUE_COLLAPSE_STATUS, collapse);
			sendOutput(SOCKET_OUT_COLLAPSE_STATUS, collapse);
			storeLatestSelectionStatus(collapse);
		}
	}

	public Button getCollapseBtn()
	{
		return collapseBtn;
	}

	public WidgetInfoService getCollapseInfoService()
	{
		return collapseInfoService;
	}

	private void storeLatestSelectionStatus(final Boolean latestStatus)
	{
		// The key is the widget instance id, so each collapse widget keeps its own status.
		final String sideCollapseUId = getWidgetslot().getWidgetInstance().getId();
		getCollapseInfoService().saveSelectedInfo(sideCollapseUId, latestStatus);
	}

	private void recoverLastSelectionStatus()
	{
		final String sideCollapseUId = getWidgetslot().getWidgetInstance().getId();
		// The value stored under this id must be a Boolean or null; any other type fails this
		// cast.
		final Boolean storedCollapse = (Boolean) getCollapseInfoService().getSelectedInfo(sideCollapseUId);
		if (Objects.nonNull(storedCollapse))
		{
			setCollapseStatus(storedCollapse);
		}
	}
}
