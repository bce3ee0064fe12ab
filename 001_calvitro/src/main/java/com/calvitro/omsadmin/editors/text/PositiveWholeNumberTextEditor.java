/*
 * Edits a string-typed value through a ZK Intbox whose constraint rejects negative and empty
 * input, while the value passes to and from the editor framework as text.
 */
package com.calvitro.omsadmin.editors.text;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractTextBasedEditorRenderer;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.impl.InputElement;

public class PositiveWholeNumberTextEditor extends AbstractTextBasedEditorRenderer<String> {

    @Override
    public void render(final Component component, final EditorContext<String> context, final EditorListener<String> listener) {

        final Intbox editorView = new Intbox();
        editorView.setConstraint("no negative, no empty");

        final String value = context.getInitialValue();
        // Only an all-digit initial value is loaded. "42" shows 42, while "-5", "4.2" or null
        // leave the box empty. A digit string above 2147483647 passes the pattern but makes
        // parseInt throw NumberFormatException.
        if (value != null && value.matches("\\d+")) {
            editorView.setValue(Integer.parseInt(value));
        }

        initViewComponent(editorView, context, listener);
        editorView.setParent(component);
    }

    @Override
    protected String getRawValue(final InputElement editorView) {
        // The Intbox's raw value is turned into its string form, and null stays null.
        final Object value = editorView.getRawValue();
        return value == null ? null : String.valueOf(value);
    }

    @Override
    protected void setRawValue(final InputElement editorView, final String value) {
        final String oldValue = getRawValue(editorView);
        // The pattern \d* admits digits or an empty string. Other non-null text, such as "12a", is
        // dropped and the previous raw value is written back, while null clears the box.
        if (value != null && value.matches("\\d*")) {
            editorView.setRawValue(value);
        } else {
            editorView.setRawValue(value == null ? null : oldValue);
        }
    }

    @Override
    protected String coerceFromString(final InputElement editorView, final String objectValue) throws WrongValueException {
        return objectValue == null ? null : objectValue;
    }
}
