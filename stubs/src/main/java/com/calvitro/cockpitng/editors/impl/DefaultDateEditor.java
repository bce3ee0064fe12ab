/*
 * Stand-in for the widget framework (not part of this project): the Editor component's default input for Date
 * values.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import java.util.Date;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.impl.InputElement;

public class DefaultDateEditor extends AbstractTextBasedEditorRenderer<Date>
{
	@Override
	public void render(final Component parent, final EditorContext<Date> context, final EditorListener<Date> listener)
	{
		final Datebox datebox = new Datebox(context.getInitialValue());
		initViewComponent(datebox, context, listener);
		parent.appendChild(datebox);
	}

	@Override
	protected Date getRawValue(final InputElement editorView)
	{
		return (Date) editorView.getRawValue();
	}

	@Override
	protected void setRawValue(final InputElement editorView, final Date value)
	{
		editorView.setRawValue(value);
	}

	/**
	 * The Datebox has already parsed the text into its value when onChange arrives, so that value is used.
	 */
	@Override
	protected Date coerceFromString(final InputElement editorView, final String text)
	{
		return getRawValue(editorView);
	}
}
