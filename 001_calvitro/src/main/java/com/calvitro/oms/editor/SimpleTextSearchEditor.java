/*
 * Renders a search text box with a clear button, wrapped in a container div. Typing reports each
 * intermediate value to the listener. Enter reports the current text together with an
 * "enter_pressed" event. Clicking the clear image empties the box and reports null. The CSS class
 * of the button container switches between filled and not-filled to reflect whether the text is
 * blank.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Textbox;

/**
 * Custom text editor. Supports filling the field with text from keyboard and removing by a button
 */
public class SimpleTextSearchEditor extends AbstractCockpitEditorRenderer<String> {

	private static final String CLEAR_TEXT_IMG = "/img/icon_system_reset.png";

	@Override
	public void render(final Component parent, final EditorContext<String> context, final EditorListener<String> listener) {
		final Div internalCnt = new Div();
		internalCnt.setSclass("yw-search-input-cnt-internal");

		final Textbox textbox = new Textbox();
		// A null initial value is shown as an empty box.
		textbox.setValue(ObjectUtils.toString(context.getInitialValue()));
		textbox.setDisabled(!context.isEditable());

		final Div buttonsCnt = new Div();
		// Text made only of whitespace counts as not filled, the same test the typing handler
		// applies.
		buttonsCnt.setSclass(StringUtils.isNotBlank(ObjectUtils.toString(context.getInitialValue()))
				? "yw-search-control-buttons yw-filled" : "yw-search-control-buttons yw-not-filled");

		// ON_CHANGING fires while the user types, before the box loses focus, so the listener
		// receives each partial term, e.g. "a", then "ab".
		textbox.addEventListener(Events.ON_CHANGING, new EventListener<InputEvent>() {
			@Override
			public void onEvent(final InputEvent event) {
				final String searchTerm = event.getValue();
				buttonsCnt.setSclass(StringUtils.isNotBlank(searchTerm) ? "yw-search-control-buttons yw-filled"
						: "yw-search-control-buttons yw-not-filled");
				listener.onValueChanged(searchTerm);
			}
		});
		/* keep clicks in the text box from reaching parent components */
		textbox.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				event.stopPropagation();
			}
		});
		textbox.addEventListener(Events.ON_OK, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				listener.onValueChanged(textbox.getValue());
				listener.onEditorEvent("enter_pressed");
			}
		});
		textbox.setSclass("yw-search-box");

		// The image path is prefixed with the "componentRoot" parameter. A missing parameter gives
		// an empty prefix, leaving just the bare image path.
		final Image removeSearchBtn = new Image(ObjectUtils.toString(context.getParameter("componentRoot")) + CLEAR_TEXT_IMG);
		removeSearchBtn.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				// The box is set to an empty string, but the listener is told null, so a cleared
				// search reports no value at all.
				textbox.setValue("");
				listener.onValueChanged(null);
				buttonsCnt.setSclass("yw-search-control-buttons yw-not-filled");
			}
		});
		removeSearchBtn.setSclass("yw-search-remove");
		buttonsCnt.appendChild(removeSearchBtn);

		internalCnt.appendChild(textbox);
		internalCnt.appendChild(buttonsCnt);

		internalCnt.setParent(parent);
	}
}
