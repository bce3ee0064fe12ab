/*
 * Renders a Boolean attribute as a drop-down with three choices: no value, true and false. If the
 * context is editable, it builds the combobox, preselects the initial value and wires change,
 * Enter and Escape events to the listener; otherwise it shows the initial value as a read-only
 * label. The `availableValues` list built in `render` is shared with the event handlers and with
 * `setValue`, so its order has to match the order of the combo items.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Label;

/**
 * Short Editor that supports selecting true/false in the Combobox
 */
public class ShortBooleanListEditor extends AbstractCockpitEditorRenderer<Boolean> {

	private static final Logger LOG = LoggerFactory.getLogger(ShortBooleanListEditor.class);
	private static final String EDITOR_TOOLTIP_PARAM = "editorTooltip";
	private static final String SELECT_EDITOR_SCLASS = "selectEditor";

	@Override
	public void render(final Component parent, final EditorContext<Boolean> context,
			final EditorListener<Boolean> listener) {
		// The order null, true, false sets the combo item indices: `setValue` uses `indexOf` on
		// this list as the combobox index, so true selects index 1 and null selects index 0.
		final List<Boolean> availableValues = new ArrayList<>();
		availableValues.add(null);
		availableValues.add(true);
		availableValues.add(false);
		final Combobox editorView = new Combobox();
		// A missing tooltip parameter becomes an empty string here, which counts as blank, so no
		// tooltip is set.
		final String passedTooltip = ObjectUtils.toString(context.getParameter(EDITOR_TOOLTIP_PARAM));
		if (StringUtils.isNotBlank(passedTooltip)) {
			editorView.setTooltiptext(passedTooltip);
		}
		editorView.setSclass(SELECT_EDITOR_SCLASS);
		if (context.isEditable()) {
			// Copy list to avoid modifying origin list
			final List<Object> copiedValues = new ArrayList<>(availableValues);
			for (final Object val : copiedValues) {
				// Each value gets one item, in list order, with its label looked up through the
				// controller. The label key is built from the "qualifier" parameter, e.g.
				// "active.true", "active.false", or "active.none" for the null entry.
				addObjectToCombo(val, editorView, (String) context.getParameter("qualifier"),
						(DefaultWidgetController) context.getParameter("controller"));
			}
			// A null initial value skips preselection, so the combobox opens with nothing selected
			// rather than on the "none" item at index 0.
			if (context.getInitialValue() != null) {
				setValue(editorView, availableValues, context.getInitialValue());
			}
			prepareEventListeners(editorView, context, listener, availableValues);
			editorView.setParent(parent);
		} else {
			// In read-only mode a null value gives an empty label, while true or false is shown as
			// "true" or "false".
			new Label(ObjectUtils.toString(context.getInitialValue())).setParent(parent);
		}
	}

	public void prepareEventListeners(final Combobox editorView, final EditorContext<Boolean> context, final EditorListener<Boolean> listener,
			final List<Boolean> availableValues) {
		editorView.addEventListener(Events.ON_CHANGE, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				// Having no selection and the "none" item both report null to the listener.
				listener.onValueChanged(editorView.getSelectedItem() == null ? null : editorView.getSelectedItem().getValue());
			}
		});
		editorView.addEventListener(Events.ON_OK, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				listener.onValueChanged(editorView.getSelectedItem() == null ? null : editorView.getSelectedItem().getValue());
				listener.onEditorEvent("enter_pressed");
			}
		});
		// Escape restores the initial selection and value. Unlike `render`, it also handles a null
		// initial value: `indexOf(null)` returns 0, so the "none" item becomes selected.
		editorView.addEventListener(Events.ON_CANCEL, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				setValue(editorView, availableValues, context.getInitialValue());
				listener.onValueChanged(context.getInitialValue());
				listener.onEditorEvent("escape_pressed");
			}
		});
	}

	protected void addObjectToCombo(final Object value, final Combobox box, final String property,
			final DefaultWidgetController controller) {
		final Comboitem comboitem = new Comboitem();
		comboitem.setLabel(controller.getLabel(
				property + "." + (StringUtils.isNotBlank(ObjectUtils.toString(value)) ? ObjectUtils.toString(value) : "none")));
		comboitem.setValue(value);
		box.appendChild(comboitem);
	}

	/**
	 * Returns -1 when the list is null or the item is not in it; `setValue` then leaves the
	 * selection unchanged.
	 */
	private int getPosition(final Object item, final List<Boolean> availableValues) {
		int index = -1;
		if (availableValues != null) {
			index = availableValues.indexOf(item);
		}
		return index;
	}

	private void setValue(final Combobox combo, final List<Boolean> availableValues, final Object value) {
		final int index = getPosition(value, availableValues);
		if (index >= 0) {
			combo.setSelectedIndex(index);
		}
	}
}
