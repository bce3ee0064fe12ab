/*
 * Renders an email-typed textbox and reports its value to the listener when an edit is committed.
 * Text that fails the shared email validator is reported as a single space instead of the typed
 * value. A null initial value is logged as an error and leaves the box empty.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.commons.lang.CustomEmailValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

public class EmailEditor extends AbstractCockpitEditorRenderer<String> {
  private static final Logger LOG = LoggerFactory.getLogger(EmailEditor.class);

  private static final String OBJECT_TYPE_ERROR = "INVALID TYPE: The object passed should not be null";
  private static final String TYPE = "email";
  /**
   * Reported in place of the typed text when validation fails, so an invalid entry still
   * overwrites the previous value.
   */
  private static final String STRING_WHEN_EMAIL_INVALID = " ";

  private final CustomEmailValidator emailValidator = CustomEmailValidator.getInstance();

  @Override
  public void render(final Component parent, final EditorContext<String> context, final EditorListener<String> listener) {
    final Div divContainer = new Div();
    final Vlayout vlayout = new Vlayout();
    divContainer.appendChild(vlayout);

    final Textbox email = new Textbox();
    email.setType(TYPE);
    vlayout.appendChild(email);

    if (context.getInitialValue() == null) {
      LOG.error(OBJECT_TYPE_ERROR);
    } else {

      email.setValue(context.getInitialValue());
    }

    // Not instant, so ON_CHANGE fires when the edit is committed rather than on each keystroke.
    email.setInstant(false);

    email.addEventListener(Events.ON_CHANGE, new EventListener<InputEvent>() {
      @Override
      public void onEvent(final InputEvent event) {
        action(email, listener);
      }

    });
    divContainer.setParent(parent);
  }

  /**
   * Checks the box's current text on each change and chooses between the typed value and the
   * placeholder.
   */
  private void action(final Textbox email, final EditorListener<String> listener) {
    if (!emailValidator.isValid(email.getValue())) {
      listener.onValueChanged(STRING_WHEN_EMAIL_INVALID);
    } else {
      listener.onValueChanged(email.getValue());
    }

  }

}
