/*
 * Stand-in for the widget framework (not part of this project): the Editor component's default input for
 * Integer, Long, Float, Double and BigDecimal values.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import java.math.BigDecimal;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.impl.InputElement;

/**
 * An Intbox, Longbox, Decimalbox or (for Float and Double) Doublebox; values are converted between the box's
 * number type and the edited type.
 */
public class DefaultNumberEditor extends AbstractTextBasedEditorRenderer<Number>
{
	private final Class<?> valueType;

	/**
	 * @param valueType
	 *           Integer, Long, Float, Double or BigDecimal
	 */
	public DefaultNumberEditor(final Class<?> valueType)
	{
		this.valueType = valueType;
	}

	@Override
	public void render(final Component parent, final EditorContext<Number> context, final EditorListener<Number> listener)
	{
		final InputElement box;
		if (Integer.class == valueType)
		{
			box = new Intbox();
		}
		else if (Long.class == valueType)
		{
			box = new Longbox();
		}
		else if (BigDecimal.class == valueType)
		{
			box = new Decimalbox();
		}
		else
		{
			box = new Doublebox();
		}
		setRawValue(box, context.getInitialValue());
		initViewComponent(box, context, listener);
		parent.appendChild(box);
	}

	@Override
	protected Number getRawValue(final InputElement editorView)
	{
		return convert((Number) editorView.getRawValue(), valueType);
	}

	@Override
	protected void setRawValue(final InputElement editorView, final Number value)
	{
		final Class<?> boxValueType;
		if (editorView instanceof Intbox)
		{
			boxValueType = Integer.class;
		}
		else if (editorView instanceof Longbox)
		{
			boxValueType = Long.class;
		}
		else if (editorView instanceof Decimalbox)
		{
			boxValueType = BigDecimal.class;
		}
		else
		{
			boxValueType = Double.class;
		}
		editorView.setRawValue(convert(value, boxValueType));
	}

	/**
	 * The box has already parsed the text into its value when onChange arrives, so that value is used.
	 */
	@Override
	protected Number coerceFromString(final InputElement editorView, final String text)
	{
		return getRawValue(editorView);
	}

	private static Number convert(final Number number, final Class<?> type)
	{
		if (number == null)
		{
			return null;
		}
		if (Integer.class == type)
		{
			return Integer.valueOf(number.intValue());
		}
		if (Long.class == type)
		{
			return Long.valueOf(number.longValue());
		}
		if (Float.class == type)
		{
			return Float.valueOf(number.floatValue());
		}
		if (BigDecimal.class == type)
		{
			return number instanceof BigDecimal ? number : new BigDecimal(number.toString());
		}
		return Double.valueOf(number.doubleValue());
	}
}
