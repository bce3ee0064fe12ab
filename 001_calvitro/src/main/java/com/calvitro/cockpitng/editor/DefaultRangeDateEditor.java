/*
 * Renders two labelled ZK Dateboxes, "from" and "to", each with a clear button, stacked in a
 * Vlayout inside a Div. Together they edit a RangeDateValue whose dates may each be null. The
 * field currentValue holds the value being edited; render sets it, and every change handler reads
 * the field rather than a captured copy. A handler compares its box's raw value with currentValue
 * and, on a difference, updates that date and restricts the other box so the range stays ordered.
 * It then toggles the clear button's enabled style class and notifies the listener.
 */
package com.calvitro.cockpitng.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.util.UITools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Vlayout;

/**
 * Description: DefaultRangeDateEditor allows to choose dates from a range.
 * Available parameters:
 * dateFormat - it can be pattern (e.g. "yyyy-MM-dd hh:mm:ss") or one of the following 'short', 'medium', 'long'.
 */
public class DefaultRangeDateEditor extends AbstractCockpitEditorRenderer<RangeDateValue>
{
	/**
	 * Appended to the "componentRoot" parameter to form the clear button's image URL.
	 */
	private static final String CLEAR_DATE_IMG = "/img/icon_system_reset.png";
	private static final Map<String, Integer> DATEFORMAT_MAPPING;
	private static final Logger LOG = LoggerFactory.getLogger(DefaultRangeDateEditor.class);
	private static final String RANGE_EDITOR_CLEAR_DATE_BTN_SCLASS = "range-editor-clear-date-btn";
	private static final String RANGE_EDITOR_CNT_SCLASS = "range-editor-cnt";
	private static final String RANGE_EDITOR_LABEL_SCLASS = "range-editor-label";
	private static final String RANGE_EDITOR_ROW_SCLASS = "range-editor-row";
	private static final String RANGE_EDITOR_VALUE_SCLASS = "range-editor-value";
	private static final String YW_CLEAR_DATE_ENABLED_SCLASS = "yw-clear-date-enabled";
	private static final String YW_VALIDATION_ERROR_SCLASS = "yw-validation-error";
	/**
	 * Shared by all handlers of this instance; each render call replaces it.
	 */
	private RangeDateValue currentValue;

	static
	{
		final Map<String, Integer> tmpDateformatMapping = new HashMap<String, Integer>();
		tmpDateformatMapping.put("short", Integer.valueOf(DateFormat.SHORT));
		tmpDateformatMapping.put("medium", Integer.valueOf(DateFormat.MEDIUM));
		tmpDateformatMapping.put("long", Integer.valueOf(DateFormat.LONG));
		DATEFORMAT_MAPPING = Collections.unmodifiableMap(tmpDateformatMapping);
	}

	@Override
	public void render(final Component parent, final EditorContext<RangeDateValue> context,
			final EditorListener<RangeDateValue> listener)
	{
		final Div rangeEditorCnt = new Div();
		final Vlayout vlayout = new Vlayout();

		// A missing initial value becomes an empty range, so the handlers never dereference a null
		// current value. A supplied value is stored by reference, so later edits modify the object
		// that the context returned.
		RangeDateValue rangeDateValue = null;
		if (context.getInitialValue() != null)
		{
			rangeDateValue = context.getInitialValue();
			setCurrentValue(context.getInitialValue());
		}
		else
		{
			rangeDateValue = new RangeDateValue(null, null);
			setCurrentValue(rangeDateValue);
		}

		//initialize dates and date format
		String dateFormat = null;
		// dateFormat stays null when the parameter is absent, is not a String, or is invalid;
		// createDatebox then picks a default.
		final Object object = context.getParameter("dateFormat");
		if (object instanceof String)
		{
			dateFormat = getDateFormat((String) object);
		}

		//create fromDateBox before clear btn to use it in onClick event
		final Datebox fromDatebox = createDatebox(dateFormat, null);
		fromDatebox.setValue(rangeDateValue.getFromDate());
		// Marks the box with the validation error class when ZK reports a constraint violation.
		// The onChange listener added in initFromDatebox removes the class again.
		fromDatebox.addEventListener("onError", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event)
			{
				UITools.modifySClass(fromDatebox, YW_VALIDATION_ERROR_SCLASS, true);
			}

		});
		final Datebox toDatebox = createDatebox(dateFormat, null);
		toDatebox.setValue(rangeDateValue.getToDate());
		toDatebox.addEventListener("onError", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event)
			{
				UITools.modifySClass(toDatebox, YW_VALIDATION_ERROR_SCLASS, true);
			}

		});
		fromDatebox.setSclass(RANGE_EDITOR_VALUE_SCLASS);
		toDatebox.setSclass(RANGE_EDITOR_VALUE_SCLASS);

		final Hlayout fromRow = new Hlayout();
		fromRow.setSclass(RANGE_EDITOR_ROW_SCLASS);
		final Label fromLabel = new Label(Labels.getLabel("rangedateeditor.from"));
		fromLabel.setSclass(RANGE_EDITOR_LABEL_SCLASS);
		fromRow.appendChild(fromLabel);
		fromRow.appendChild(fromDatebox);
		// ObjectUtils.toString turns a missing componentRoot into an empty string, which leaves
		// just the image path.
		final String clearBtnUrl = ObjectUtils.toString(context.getParameter("componentRoot")) + CLEAR_DATE_IMG;
		// The clear button is built before initFromDatebox, because the onChange handler needs the
		// button to toggle its enabled style.
		final Toolbarbutton clearFromDateBtn = initClearBtn(fromDatebox, toDatebox, true, clearBtnUrl, listener);
		clearFromDateBtn.setTooltiptext(Labels.getLabel("rangedateeditor.clear"));
		fromRow.appendChild(clearFromDateBtn);
		vlayout.appendChild(fromRow);
		initFromDatebox(fromDatebox, toDatebox, clearFromDateBtn, listener);

		final Hlayout toRow = new Hlayout();
		toRow.setSclass(RANGE_EDITOR_ROW_SCLASS);
		final Label toLabel = new Label(Labels.getLabel("rangedateeditor.to"));
		toLabel.setSclass(RANGE_EDITOR_LABEL_SCLASS);
		toRow.appendChild(toLabel);
		toRow.appendChild(toDatebox);
		final Toolbarbutton clearToDateBtn = initClearBtn(fromDatebox, toDatebox, false, clearBtnUrl, listener);
		clearToDateBtn.setTooltiptext(Labels.getLabel("rangedateeditor.clear"));
		toRow.appendChild(clearToDateBtn);
		initToDatebox(fromDatebox, toDatebox, clearToDateBtn, listener);
		vlayout.appendChild(toRow);
		rangeEditorCnt.appendChild(vlayout);
		rangeEditorCnt.setSclass(RANGE_EDITOR_CNT_SCLASS);
		rangeEditorCnt.setParent(parent);

	}

	private RangeDateValue getCurrentValue()
	{
		return currentValue;
	}

	private void setCurrentValue(final RangeDateValue value)
	{
		currentValue = value;
	}

	/**
	 * @param dateboxConstraint "after" or "before"
	 */
	protected void assignDateboxConstraint(final String dateboxConstraint, final Datebox datebox, final Date date)
	{
		// Builds a ZK constraint such as "after <yyyyMMdd>: message", where the text after the
		// colon is the error shown on violation. Only the day is kept, so the time of day is
		// ignored. setConstraint replaces any constraint set earlier.
		final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		final String dateString = dateboxConstraint + " " + dateFormat.format(date) + ":"
				+ Labels.getLabel("rangedateeditor.invalid_range");
		datebox.setConstraint(dateString);
	}

	/**
	 * render passes a null initialDate and sets the value afterwards.
	 */
	protected Datebox createDatebox(final String dateFormat, final Date initialDate)
	{
		final Datebox datebox = new Datebox();
		String dateFormatInternal = dateFormat;
		if (dateFormatInternal == null)
		{
			//get default date format
			dateFormatInternal = getDefaultDateFormat(datebox);
		}
		datebox.setFormat(dateFormatInternal);
		if (initialDate != null)
		{
			datebox.setValue(initialDate);
		}
		return datebox;
	}

	protected void fromDateboxValueChanged(final Datebox fromDatebox, final Datebox toDatebox,
			final Toolbarbutton clearFromDateBtn, final EditorListener<RangeDateValue> listener)
	{
		boolean valueUnchanged = false;
		final RangeDateValue currValue = getCurrentValue();
		if (fromDatebox.getRawValue() != null)
		{
			// Date.equals compares milliseconds, so choosing the same day with a different time
			// counts as a change.
			valueUnchanged = fromDatebox.getRawValue().equals(currValue.getFromDate());
		}
		else
		{
			valueUnchanged = currValue.getFromDate() == null;
		}

		// When the value is unchanged nothing is updated, including the clear button style.
		if (!valueUnchanged)
		{
			// The button is enabled first; the else branch below disables it again if the box was
			// emptied.
			UITools.modifySClass(clearFromDateBtn, YW_CLEAR_DATE_ENABLED_SCLASS, true);

			if (fromDatebox.getRawValue() != null && !StringUtils.isEmpty(fromDatebox.getRawValue().toString()))
			{
				// Restricts the "to" box to dates after the new "from" date.
				assignDateboxConstraint("after", toDatebox, (Date) fromDatebox.getRawValue());
				currValue.setFromDate((Date) fromDatebox.getRawValue());
				setCurrentValue(currValue);
			}
			else
			{
				currValue.setFromDate(null);
				UITools.modifySClass(clearFromDateBtn, YW_CLEAR_DATE_ENABLED_SCLASS, false);
				setCurrentValue(currValue);
			}
			// The listener receives the same mutated object on every change, not a new instance.
			listener.onValueChanged(currValue);
		}
	}

	protected Toolbarbutton initClearBtn(final Datebox fromDatebox, final Datebox toDatebox, final boolean fromField,
			final String imageUrl, final EditorListener<RangeDateValue> listener)
	{
		// The empty label makes the button show only the image.
		final Toolbarbutton clearToolbarButton = new Toolbarbutton("", imageUrl);
		clearToolbarButton.setSclass(RANGE_EDITOR_CLEAR_DATE_BTN_SCLASS);
		clearToolbarButton.addEventListener("onClick", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event)
			{
				// Clearing calls the change handler directly, so the null value reaches
				// currentValue and the listener. The constraint set earlier on the other box stays
				// in place.
				if (fromField)
				{
					fromDatebox.setValue(null);
					fromDateboxValueChanged(fromDatebox, toDatebox, clearToolbarButton, listener);
				}
				else
				{
					toDatebox.setValue(null);
					toDateboxValueChanged(fromDatebox, toDatebox, clearToolbarButton, listener);
				}
			}

		});
		return clearToolbarButton;
	}

	protected void showNotification(final String key)
	{
		// Looks up the localized label for the key and shows it in a ZK Messagebox.
		Messagebox.show(Labels.getLabel(key));
	}

	/**
	 * Mirrors fromDateboxValueChanged. It differs in placing a "before" constraint on the "from"
	 * box, and in disabling the clear button when nothing changed.
	 */
	protected void toDateboxValueChanged(final Datebox fromDatebox, final Datebox toDatebox,
			final Toolbarbutton clearToDateBtn, final EditorListener<RangeDateValue> listener)
	{
		boolean valueUnchanged = false;
		final RangeDateValue curValue = getCurrentValue();
		if (toDatebox.getRawValue() != null)
		{
			valueUnchanged = toDatebox.getRawValue().equals(curValue.getToDate());
		}
		else
		{
			valueUnchanged = curValue.getToDate() == null;
		}

		if (!valueUnchanged)
		{
			UITools.modifySClass(clearToDateBtn, YW_CLEAR_DATE_ENABLED_SCLASS, true);

			if (toDatebox.getRawValue() != null && !StringUtils.isEmpty(toDatebox.getRawValue().toString()))
			{
				assignDateboxConstraint("before", fromDatebox, toDatebox.getValue());
				curValue.setToDate((Date) toDatebox.getRawValue());
				setCurrentValue(curValue);
			}
			else
			{
				curValue.setToDate(null);
				UITools.modifySClass(clearToDateBtn, YW_CLEAR_DATE_ENABLED_SCLASS, false);
				setCurrentValue(curValue);
			}
			listener.onValueChanged(curValue);
		}
		else
		{
			// For example, clicking clear on an already empty "to" box finds both sides null, so
			// only the button style is reset.
			UITools.modifySClass(clearToDateBtn, YW_CLEAR_DATE_ENABLED_SCLASS, false);
		}
	}

	/**
	 * Style names resolve to the English date-only pattern for that style. Any other input is
	 * accepted only if SimpleDateFormat can parse it as a pattern; otherwise the result is null.
	 */
	private String getDateFormat(final String dateFormatInput)
	{
		String dateFormat = null;
		if (dateFormatInput != null)
		{
			if (DATEFORMAT_MAPPING.containsKey(dateFormatInput))
			{
				final int dateStyle = DATEFORMAT_MAPPING.get(dateFormatInput).intValue();
				final DateFormat dateInstance = DateFormat.getDateInstance(dateStyle, Locale.ENGLISH);
				if (dateInstance instanceof SimpleDateFormat)
				{
					dateFormat = ((SimpleDateFormat) dateInstance).toPattern();
				}
			}
			else
			{
				try
				{
					new SimpleDateFormat(dateFormatInput, Locale.ENGLISH);
					dateFormat = dateFormatInput;
				}
				catch (final IllegalArgumentException e)
				{
					LOG.warn("Date format '" + dateFormatInput + "' is invalid! Default format is used.");
				}
			}
		}
		return dateFormat;
	}

	/**
	 * Keeps the Datebox's own format when it has one, otherwise passes the string "long" to
	 * setFormat.
	 */
	private String getDefaultDateFormat(final Datebox datebox)
	{
		String format = datebox.getFormat();
		if (StringUtils.isBlank(format))
		{
			format = "long";
		}
		return format;
	}

	/** init from datebox */
	private Datebox initFromDatebox(final Datebox fromDatebox, final Datebox toDatebox, final Toolbarbutton clearFromDateBtn,
			final EditorListener<RangeDateValue> listener)
	{
		// Each change clears the error class set by the onError listener before the new value is
		// evaluated.
		fromDatebox.addEventListener("onChange", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event)
			{
				UITools.modifySClass(fromDatebox, YW_VALIDATION_ERROR_SCLASS, false);
				fromDateboxValueChanged(fromDatebox, toDatebox, clearFromDateBtn, listener);
			}
		});
		return fromDatebox;
	}

	private Datebox initToDatebox(final Datebox fromDatebox, final Datebox toDatebox, final Toolbarbutton clearToDateBtn,
			final EditorListener<RangeDateValue> listener)
	{
		// Mirrors initFromDatebox for the "to" box.
		toDatebox.addEventListener("onChange", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event)
			{
				UITools.modifySClass(toDatebox, YW_VALIDATION_ERROR_SCLASS, false);
				toDateboxValueChanged(fromDatebox, toDatebox, clearToDateBtn, listener);
			}
		});
		return toDatebox;
	}
}
