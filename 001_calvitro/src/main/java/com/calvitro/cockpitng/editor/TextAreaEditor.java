/*
 * Edits a String in a multiline ZK Textbox. render applies the optional "rows" and "placeholder"
 * parameters and the initial value. It then hands the box to the base class's initViewComponent
 * with the context and listener before attaching it to the parent. Raw values and typed text pass
 * through unchanged as strings.
 */
package com.calvitro.cockpitng.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractTextBasedEditorRenderer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.impl.InputElement;

/**
 * Renderer for multiline string
 */
public class TextAreaEditor extends AbstractTextBasedEditorRenderer<String>
{

	private static final String ROWS_PARAM = "rows";
	private static final String TEXTAREA_EDITOR_SCLASS = "textAreaEditor";
	private static final String PLACEHOLDER_PARAM = "placeholder";
	private static final Logger LOG = LoggerFactory.getLogger(TextAreaEditor.class);

	@Override
	public void render(final Component parent, final EditorContext<String> context, final EditorListener<String> listener)
	{
		final Textbox editorView = new Textbox();
		editorView.setMultiline(true);
		editorView.setSclass(TEXTAREA_EDITOR_SCLASS);

		final Object rows = context.getParameter(ROWS_PARAM);
		// Rows are applied only when the parameter is a String. A value such as "abc" makes
		// parseInt throw, which is logged, and the Textbox keeps its default row count.
		if (rows instanceof String)
		{
			try
			{
				editorView.setRows(Integer.parseInt((String) rows));
			}
			catch (final Exception e)
			{

				LOG.error(e.getMessage(), e);
			}
		}
		editorView.setValue(context.getInitialValue());
		// The placeholder parameter must be a String or absent; any other type makes this cast
		// throw ClassCastException.
		final String placeholderstr = (String) context.getParameter(PLACEHOLDER_PARAM);
		// Null and empty strings both leave the placeholder unset.
		if (StringUtils.isNotEmpty(placeholderstr))
		{
			editorView.setPlaceholder(placeholderstr);
		}

		initViewComponent(editorView, context, listener);
		editorView.setParent(parent);
	}

	@Override
	protected void setRawValue(final InputElement viewComponent, final String rawValue)
	{
		viewComponent.setRawValue(rawValue);
	}

	@Override
	protected String getRawValue(final InputElement viewComponent)
	{
		return (String) viewComponent.getRawValue();
	}

	@Override
	protected String coerceFromString(final InputElement editorView, final String text) throws WrongValueException
	{
		// No conversion takes place, so typed text is never rejected with WrongValueException
		// here.
		return text;
	}

}
