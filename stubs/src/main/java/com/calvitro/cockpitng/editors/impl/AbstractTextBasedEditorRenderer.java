/*
 * Stand-in for the widget framework (not part of this project): base of the editors built on one ZK input
 * element.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.ErrorEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.impl.InputElement;

/**
 * Subclasses create the input element and call {@link #initViewComponent}, which connects its events to the
 * listener.
 *
 * @param <T>
 *           the type of the edited value
 */
public abstract class AbstractTextBasedEditorRenderer<T> extends AbstractCockpitEditorRenderer<T>
{
	private static final String INVALID_ATTRIBUTE = AbstractTextBasedEditorRenderer.class.getName() + ".invalid";

	/**
	 * Makes the element read-only when the context is not editable, and reports:
	 * <ul>
	 * <li>onChange: the text coerced to a value as a value change (a WrongValueException as "invalid_input"; the
	 * next good value first sends "invalid_input_cleared");</li>
	 * <li>onError with a message (input the element itself refused): "invalid_input"; without one (ZK's client
	 * saying that the refused text was corrected; a value equal to the stored one raises no onChange):
	 * "invalid_input_cleared";</li>
	 * <li>onOK: "enter_pressed";</li>
	 * <li>onCancel: puts the initial value back, reports it when it differs, then "escape_pressed".</li>
	 * </ul>
	 */
	protected void initViewComponent(final InputElement editorView, final EditorContext<T> context,
			final EditorListener<T> listener)
	{
		editorView.setReadonly(!context.isEditable());
		editorView.addEventListener(Events.ON_CHANGE, event -> {
			final T value;
			try
			{
				value = coerceFromString(editorView, ((InputEvent) event).getValue());
			}
			catch (final WrongValueException e)
			{
				markInvalid(editorView, listener);
				return;
			}
			clearInvalid(editorView, listener);
			listener.onValueChanged(value);
		});
		editorView.addEventListener(Events.ON_ERROR, event -> {
			if (StringUtils.isEmpty(((ErrorEvent) event).getMessage()))
			{
				clearInvalid(editorView, listener);
			}
			else
			{
				markInvalid(editorView, listener);
			}
		});
		editorView.addEventListener(Events.ON_OK, event -> listener.onEditorEvent(EditorListener.ENTER_PRESSED));
		editorView.addEventListener(Events.ON_CANCEL, event -> {
			final T initialValue = context.getInitialValue();
			if (!Objects.equals(getRawValue(editorView), initialValue))
			{
				setRawValue(editorView, initialValue);
				listener.onValueChanged(initialValue);
			}
			listener.onEditorEvent(EditorListener.ESCAPE_PRESSED);
		});
	}

	/**
	 * @return whether an input element in the component (or the component itself) holds a text it refused
	 */
	public static boolean hasInvalidInput(final Component component)
	{
		if (component.hasAttribute(INVALID_ATTRIBUTE))
		{
			return true;
		}
		return component.getChildren().stream().anyMatch(AbstractTextBasedEditorRenderer::hasInvalidInput);
	}

	private static void clearInvalid(final InputElement editorView, final EditorListener<?> listener)
	{
		if (editorView.removeAttribute(INVALID_ATTRIBUTE) != null)
		{
			listener.onEditorEvent(EditorListener.INVALID_INPUT_CLEARED);
		}
	}

	private static void markInvalid(final InputElement editorView, final EditorListener<?> listener)
	{
		editorView.setAttribute(INVALID_ATTRIBUTE, Boolean.TRUE);
		listener.onEditorEvent(EditorListener.INVALID_INPUT);
	}

	protected abstract T getRawValue(InputElement editorView);

	protected abstract void setRawValue(InputElement editorView, T value);

	protected abstract T coerceFromString(InputElement editorView, String text) throws WrongValueException;
}
