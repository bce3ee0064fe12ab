/*
 * Renders a Date as read-only label text inside a Div and Hlayout pair attached to the parent. The
 * text is formatted with a pattern resolved from the optional "dateFormat" parameter. A style name
 * such as "short" becomes the current ZK locale's date-time pattern, and any other string is used
 * as a pattern if SimpleDateFormat accepts it. Otherwise the "medium" style is used. A null
 * initial value leaves the layout empty and logs an error.
 */
package com.calvitro.cockpitng.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.Locales;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;

/**
 * Read-only {@link Date} editor showing the value as a label.
 */
public class DateLabelEditor extends AbstractCockpitEditorRenderer<Date>
{
	private static final Logger LOG = LoggerFactory.getLogger(DateLabelEditor.class);

	private static final String DATE_FORMAT = "dateFormat";

	private static final Map<String, Integer> DATEFORMAT_MAPPING;

	private static final String OBJECT_TYPE_ERROR = "INVALID TYPE: The object passed should not be null";

	/**
	 * Maps the four accepted style names to DateFormat style constants, and wraps the map so it
	 * cannot be modified after class initialisation.
	 */
	static
	{
		final Map<String, Integer> tmpDateformatMapping = new HashMap<String, Integer>();
		tmpDateformatMapping.put("short", Integer.valueOf(DateFormat.SHORT));
		tmpDateformatMapping.put("medium", Integer.valueOf(DateFormat.MEDIUM));
		tmpDateformatMapping.put("long", Integer.valueOf(DateFormat.LONG));
		tmpDateformatMapping.put("full", Integer.valueOf(DateFormat.FULL));
		DATEFORMAT_MAPPING = Collections.unmodifiableMap(tmpDateformatMapping);
	}

	/**
	 * Returns null when the input is null, is an invalid pattern, or names a style whose locale
	 * formatter is not a SimpleDateFormat. In all these cases the caller falls back to the default
	 * style.
	 */
	protected String getDateFormat(final String dateFormatInput)
	{
		String dateFormat = null;
		if (dateFormatInput != null)
		{
			if (DATEFORMAT_MAPPING.containsKey(dateFormatInput))
			{
				final int dateStyle = DATEFORMAT_MAPPING.get(dateFormatInput).intValue();
				// The same style is used for both the date and the time part, so "short" yields a
				// short date followed by a short time.
				final DateFormat dateInstance = DateFormat
						.getDateTimeInstance(dateStyle, dateStyle, Locales.getCurrent());
				if (dateInstance instanceof SimpleDateFormat)
				{
					dateFormat = ((SimpleDateFormat) dateInstance).toPattern();
				}
			}
			else
			{
				try
				{
					// The formatter is built only to validate the pattern; its constructor throws
					// IllegalArgumentException for an unknown pattern letter.
					new SimpleDateFormat(dateFormatInput, Locales.getCurrent());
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

	protected String getDefaultDateFormat()
	{
		return getDateFormat("medium");
	}

	@Override
	public void render(final Component parent, final EditorContext<Date> context, final EditorListener<Date> listener)
	{
		final Div divContainer = new Div();
		final Hlayout hlayout = new Hlayout();
		divContainer.appendChild(hlayout);

		if (context.getInitialValue() != null)
		{
			final Label label = new Label();
			String dateFormat = null;
			final Object object = context.getParameter(DATE_FORMAT);
			if (object instanceof String)
			{
				dateFormat = getDateFormat((String) object);
			}
			if (dateFormat == null)
			{
				dateFormat = getDefaultDateFormat();
			}
			//set date in given date format
			final Date initialDate = context.getInitialValue();
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locales.getCurrent());
			label.setValue(simpleDateFormat.format(initialDate));
			hlayout.appendChild(label);
		}
		else
		{
			LOG.error(OBJECT_TYPE_ERROR);
		}
		// The container is attached even when there is no value, so the parent always receives one
		// child.
		divContainer.setParent(parent);
	}

}
