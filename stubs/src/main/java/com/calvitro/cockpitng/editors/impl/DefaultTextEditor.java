/*
 * Stand-in for the widget framework (not part of this project): the Editor component's default input for
 * String values.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.impl.InputElement;

public class DefaultTextEditor extends AbstractTextBasedEditorRenderer<String>
{
	@Override
	public void render(final Component parent, final EditorContext<String> context, final EditorListener<String> listener)
	{
		final Textbox textbox = new Textbox(context.getInitialValue());
		initViewComponent(textbox, context, listener);
		parent.appendChild(textbox);
	}

	@Override
	protected String getRawValue(final InputElement editorView)
	{
		return (String) editorView.getRawValue();
	}

	@Override
	protected void setRawValue(final InputElement editorView, final String value)
	{
		editorView.setRawValue(value);
	}

	@Override
	protected String coerceFromString(final InputElement editorView, final String text)
	{
		return text;
	}
}
