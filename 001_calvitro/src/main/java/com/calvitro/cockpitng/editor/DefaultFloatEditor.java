/*
 * Edits a Float in a ZK Doublebox by converting values at each boundary. The initial value is
 * widened to double for display. Raw Double values are narrowed back to Float when read, and typed
 * text is parsed by the Doublebox's own coercion and then narrowed. The base class's
 * initViewComponent wires the box to the context and listener before it is attached.
 */
package com.calvitro.cockpitng.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractTextBasedEditorRenderer;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.impl.InputElement;

public class DefaultFloatEditor extends AbstractTextBasedEditorRenderer<Float>
{

	@Override
	public void render(final Component parent, final EditorContext<Float> context, final EditorListener<Float> listener)
	{
		final Doublebox editorView = new MyDoublebox();
		final Float initialValue = context.getInitialValue();
		if (initialValue != null)
		{
			editorView.setValue(initialValue.floatValue());
		}
		initViewComponent(editorView, context, listener);
		editorView.setParent(parent);
	}

	@Override
	protected Float getRawValue(final InputElement editorView)
	{
		final Object rawValue = editorView.getRawValue();
		// Assumes the box holds a Double. Narrowing to float can drop precision, so a stored
		// double 0.1 comes back as the nearest float value.
		return rawValue == null ? null : Float.valueOf(((Double) rawValue).floatValue());
	}

	@Override
	protected void setRawValue(final InputElement editorView, final Float rawValue)
	{
		editorView.setRawValue(rawValue == null ? null : Double.valueOf(rawValue.doubleValue()));
	}

	@Override
	protected Float coerceFromString(final InputElement editorView, final String text) throws WrongValueException
	{
		// The cast works because render always creates a MyDoublebox.
		final Double doubleValue = ((MyDoublebox) editorView).coerceFromString(text);
		return doubleValue == null ? null : Float.valueOf(doubleValue.floatValue());
	}

	/**
	 * Widens the protected coerceFromString to public and narrows its return type to Double, so
	 * the outer editor can call it.
	 */
	private static class MyDoublebox extends Doublebox
	{

		private static final long serialVersionUID = 1L;

		@Override
		public Double coerceFromString(final String value) throws WrongValueException
		{
			return (Double) super.coerceFromString(value);
		}
	}
}
