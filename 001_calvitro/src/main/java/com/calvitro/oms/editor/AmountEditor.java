/*
 * Editable renderer for an Amount: an optional currency label followed by a Doublebox for the
 * numeric value. The initial Amount is stored on the input as an attribute, so every value read
 * back or parsed from text is rebuilt as a new Amount carrying the original currency code. The
 * currency itself cannot be edited here.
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
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.impl.InputElement;

/**
 * Displays a field for an amount property. This editor displays a doublebox.
 */
public class AmountEditor extends AbstractTextBasedEditorRenderer<Amount> {
    private static final Logger LOG = LoggerFactory.getLogger(AmountEditor.class);
    private static final String AMOUNT = "amount";

    @Override
    public void render(final Component parent, final EditorContext<Amount> context,
            final EditorListener<Amount> listener) {
        final Hlayout globalAmount = new Hlayout();

        final Doublebox editorView = new MyDoublebox();

        final Label currencyLabel = new Label();
        // The currency label is added only when the initial amount has a currency, so without one
        // the layout holds just the number box.
        final String currency = getCurrency(context.getInitialValue());
        if (currency != null) {
            currencyLabel.setValue(currency);
            currencyLabel.setParent(globalAmount);
        }
        editorView.setValue(getValue(context.getInitialValue()));
        // Keeps the original amount on the component so getRawValue and coerceFromString can copy
        // its currency.
        editorView.setAttribute(AMOUNT, context.getInitialValue());

        initViewComponent(editorView, context, listener);

        editorView.setParent(globalAmount);
        globalAmount.setParent(parent);
    }

    @Override
    protected void setRawValue(final InputElement viewComponent, final Amount rawValue) {
        viewComponent.setRawValue(getValue(rawValue));
    }

    @Override
    protected Amount getRawValue(final InputElement viewComponent) {
        return createAmount((Amount) viewComponent.getAttribute(AMOUNT), (Double) viewComponent.getRawValue());
    }

    @Override
    protected Amount coerceFromString(final InputElement editorView, final String text)
            throws WrongValueException {
        return createAmount((Amount) editorView.getAttribute(AMOUNT), ((MyDoublebox) editorView).coerceFromString(text));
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
     * Always builds a fresh Amount and never mutates the template; a null value becomes 0. For
     * example, template currency "EUR" with value null gives EUR 0.0, and a null template gives a
     * null currency.
     */
    private Amount createAmount(final Amount template, final Double value) {
        final Amount amount = new Amount();
        amount.setCurrencyCode(template == null ? null : template.getCurrencyCode());
        amount.setValue(value == null ? Double.valueOf(0) : value);
        return amount;
    }

    /**
     * Subclass that makes the Doublebox text parser callable from this editor with a Double
     * result.
     */
    private static class MyDoublebox extends Doublebox {

        private static final long serialVersionUID = 1L;

        @Override
        public Double coerceFromString(final String value) throws WrongValueException {
            return (Double) super.coerceFromString(value);
        }
    }
}
