/*
 * Read-only renderer that shows an Amount as a single label, with the currency code before the
 * value when both exist. The text-editing hooks do nothing, because no input element is created.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractTextBasedEditorRenderer;
import com.calvitro.oms.domain.types.Amount;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Label;
import org.zkoss.zul.impl.InputElement;

public class AmountLabelEditor extends AbstractTextBasedEditorRenderer<Amount> {

    private static final Logger LOG = LoggerFactory.getLogger(AmountLabelEditor.class);
    private static final String EMPTY_SPACE = " ";

    @Override
    public void render(final Component parent, final EditorContext<Amount> context, final EditorListener<Amount> listener) {
        final Label amountLabel = new Label();

        final Double amountValue = getValue(context.getInitialValue());
        // For example, currency "USD" with value 12.5 gives "USD 12.5"; only a currency gives
        // "USD", only a value gives "12.5", and a null amount sets a null label.
        String label = amountValue != null ? amountValue.toString() : null;
        final String currency = getCurrency(context.getInitialValue());
        if (currency != null) {
            label = label == null ? currency : currency + EMPTY_SPACE + label;
        }
        amountLabel.setValue(label);
        amountLabel.setParent(parent);
    }

    private Double getValue(final Amount amount) {
        if (amount != null) {
            return amount.getValue();
        }
        return null;
    }

    private String getCurrency(final Amount amount) {
        if (amount != null) {
            return amount.getCurrencyCode();
        }
        return null;
    }

    /**
     * No-op hooks: the editor creates only a label, so there is no raw value to set, read or
     * parse.
     */
    @Override
    protected void setRawValue(final InputElement editorView, final Amount rawValue) {
    }

    @Override
    protected Amount getRawValue(final InputElement editorView) {
        return null;
    }

    @Override
    protected Amount coerceFromString(final InputElement editorView, final String text) throws WrongValueException {
        return null;
    }

}
