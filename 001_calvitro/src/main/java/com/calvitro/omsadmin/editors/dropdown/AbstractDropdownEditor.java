/*
 * Renders a read-only ZK combobox and reports the user's choice to the EditorListener. The
 * subclass's getAvailableValues supplies the choices, and the context's initial value is
 * preselected. A change reports only the selected value. Enter reports the value and then
 * ENTER_PRESSED. Escape restores the initial selection, reports the initial value and then
 * ESCAPE_PRESSED. Selection state lives in the ListModelList set on the combobox, and the private
 * handlers read it back through getModel.
 */
package com.calvitro.omsadmin.editors.dropdown;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.ListModelList;

public abstract class AbstractDropdownEditor<T> extends AbstractCockpitEditorRenderer<T> {

    @Override
    public void render(final Component parent, final EditorContext<T> context, final EditorListener<T> listener) {
        final Combobox combobox = new Combobox();
        combobox.setReadonly(true);
        combobox.setDisabled(!context.isEditable());

        // getAvailableValues runs once per render, so each rendered editor keeps the values as
        // they were when it was drawn.
        final ListModelList<T> model = new ListModelList<T>(getAvailableValues());
        combobox.setModel(model);

        // select item initially
        selectValue(combobox, context.getInitialValue());

        combobox.addEventListener(Events.ON_CHANGE, new EventListener<Event>() {
            @Override
            public void onEvent(final Event event) {
                handleChangeEvent(listener, combobox);
            }
        });
        combobox.addEventListener(Events.ON_OK, new EventListener<Event>() {
            @Override
            public void onEvent(final Event event) {
                handleOkEvent(listener, combobox);
            }
        });
        combobox.addEventListener(Events.ON_CANCEL, new EventListener<Event>() {
            @Override
            public void onEvent(final Event event) {
                handleCancelEvent(listener, combobox, context.getInitialValue());
            }
        });

        // The combobox is attached to its parent only after its model, initial selection and
        // listeners are in place.
        combobox.setParent(parent);
    }

    /**
     * indexOf compares with equals, so a null value or one not among the available values leaves
     * the selection as it is and is never added to the model.
     */
    private void selectValue(final Combobox combobox, final T value) {
        final ListModelList<T> model = (ListModelList<T>) combobox.getModel();
        if (value != null) {
            final int index = model.getInnerList().indexOf(value);
            if (index >= 0) {
                model.addToSelection(value);
            }
        }
    }

    /**
     * Clearing before reselecting means that an initial value absent from the list leaves the
     * combobox with nothing selected instead of keeping the user's pick.
     */
    private void handleCancelEvent(final EditorListener<T> listener, final Combobox editorView, final T value) {
        ((ListModelList<T>) editorView.getModel()).clearSelection();
        selectValue(editorView, value);
        listener.onValueChanged(value);
        listener.onEditorEvent(EditorListener.ESCAPE_PRESSED);
    }

    private void handleOkEvent(final EditorListener<T> listener, final Combobox editorView) {
        final Comboitem selectedItem = editorView.getSelectedItem();
        listener.onValueChanged(editorView.getSelectedItem() == null ? null : selectedItem.getValue());
        listener.onEditorEvent(EditorListener.ENTER_PRESSED);
    }

    /**
     * Reports the value with no editor event, so the listener sees the change but neither an Enter
     * nor an Escape.
     */
    private void handleChangeEvent(final EditorListener<T> listener, final Combobox editorView) {
        final Comboitem selectedItem = editorView.getSelectedItem();
        listener.onValueChanged(editorView.getSelectedItem() == null ? null : selectedItem.getValue());
    }

    protected abstract List<T> getAvailableValues();
}
