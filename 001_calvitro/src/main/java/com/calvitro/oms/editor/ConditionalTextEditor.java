/*
 * Renders a composed search editor made of three parts: a radio group that picks which condition
 * field the text applies to, an optional preOrder checkbox, and a textbox with a clear image.
 * render builds the radios from the "composed-conditions" parameter. It then passes the textbox,
 * radio group and conditions to initTextbox, which wires the text events. Changes reach the
 * listener as a ComposedEditorValue keyed by the selected radio's field name and carrying the
 * text. The checkbox is the exception: it reports its checked state under "preOrder". The radio,
 * change and clear listeners read the group's selection when they fire, which is why render
 * selects a default radio.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.config.search.jaxb.Condition;
import com.calvitro.cockpitng.editor.ComposedEditorValue;
import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchWidgetController;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Image;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

public class ConditionalTextEditor extends AbstractCockpitEditorRenderer<ComposedEditorValue> {

  /**
   * Appended to the componentRoot parameter to form the clear image's path.
   */
  private static final String CLEAR_TEXT_IMG = "/img/icon_system_reset.png";

  private static final String SEARCH_RADIOGROUP_SCLASS = "yw-radioGroup";
  private static final String EDITOR_RADIO_PANEL_SCLASS = "yw-editor-radio-panel";

  /**
   * Prefix for label keys: each radio label is looked up as conditionaltexteditor plus a dot plus
   * the field name, and the checkbox uses conditionaltexteditor.preOrder.
   */
  private static final String CONDITIONAL_TEXT_EDITOR = "conditionaltexteditor";

  @Override
  public void render(Component parent, EditorContext<ComposedEditorValue> context,
      EditorListener<ComposedEditorValue> listener) {
    final Div editorCnt = new Div();
    final Vlayout editorVlayout = new Vlayout();
    editorCnt.appendChild(editorVlayout);

    // Only used in initTextbox, where it is cast again to SearchWidgetController, so this editor
    // expects a search widget controller in the "controller" parameter.
    final DefaultWidgetController controller = (DefaultWidgetController) context
        .getParameter("controller");
    final Radiogroup radioGroup;
    final Textbox textbox;

    // Get the conditions (the radio buttons)
    @SuppressWarnings("unchecked")
    final Collection<Condition> conditions = (Collection<Condition>) context
        .getParameter("composed-conditions");

    radioGroup = new Radiogroup();
    // Created even when there is no preOrder condition; it only reaches the layout if the preOrder
    // branch below gave it a label.
    final Checkbox option = new Checkbox();
    // Created before the radio listener so that listener can capture it and send the current text
    // along with a newly chosen field.
    textbox = createSimpleTextbox(context);
    // Choosing another radio reports the unchanged text under the newly selected field name.
    radioGroup.addEventListener(Events.ON_CHECK, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        final ComposedEditorValue value = new ComposedEditorValue(
            ObjectUtils.toString(radioGroup.getSelectedItem().getValue()));
        value.setActiveValue(textbox.getValue());
        listener.onValueChanged(value);
      }
    });
    radioGroup.setSclass(SEARCH_RADIOGROUP_SCLASS);

    boolean selected = false;
    final ComposedEditorValue initialValue = context.getInitialValue();
    // The preOrder condition becomes the checkbox; every other condition becomes one radio whose
    // value is its field name.
    for (final Condition condition : conditions) {
      if (!condition.getFieldName().equals("preOrder")) {
        final Radio radioOption = new Radio(Labels.getLabel(CONDITIONAL_TEXT_EDITOR + '.'
            + condition.getFieldName()));
        radioOption.setValue(condition.getFieldName());
        radioGroup.appendChild(radioOption);
        // Preselects the radio whose field name equals the initial value's active attribute; if
        // several match, the last one appended stays selected.
        if (initialValue != null
            && ObjectUtils.equals(initialValue.getActiveAttribute(), condition.getFieldName())) {
          radioGroup.setSelectedItem(radioOption);
          selected = true;
        }
      } else {
        option.setLabel(Labels.getLabel(CONDITIONAL_TEXT_EDITOR + '.' + "preOrder"));
        option.setValue("preOrder");
        option.addEventListener(Events.ON_CHECK, new EventListener<Event>() {
          @Override
          public void onEvent(final Event event) {
            final ComposedEditorValue value = new ComposedEditorValue(ObjectUtils.toString(option
                .getValue()));
            // The active value here is the Boolean checked state, not text.
            value.setActiveValue(option.isChecked());
            listener.onValueChanged(value);
          }
        });
      }
    }

    // Without a match from the initial value, the first radio is selected.
    if (!selected && CollectionUtils.isNotEmpty(conditions)) {
      radioGroup.setSelectedIndex(0);
    }

    final Hlayout editorHlayout = new Hlayout();
    editorHlayout.setSclass(EDITOR_RADIO_PANEL_SCLASS);
    editorHlayout.appendChild(radioGroup);
    // The label is only set in the preOrder branch, so a blank label keeps the checkbox out of the
    // layout.
    if (StringUtils.isNotBlank(option.getLabel())) {
      editorHlayout.appendChild(option);
    }
    editorVlayout.appendChild(editorHlayout);

    editorVlayout.appendChild(initTextbox(textbox, (SearchWidgetController) controller, radioGroup,
        conditions, context, listener));
    editorCnt.setParent(parent);
  }

  /**
   * This method creates a textbox.
   *
   * @param context
   *          Editor context
   * @return new textbox
   */
  private Textbox createSimpleTextbox(final EditorContext<ComposedEditorValue> context) {
    final Textbox textbox = new Textbox();
    // Disabled, rather than read-only, when the context is not editable.
    textbox.setDisabled(!context.isEditable());

    return textbox;
  }

  private Component initTextbox(final Textbox textbox, final SearchWidgetController controller,
      final Radiogroup radioGroup, final Collection<Condition> conditions,
      final EditorContext<ComposedEditorValue> context, final EditorListener<ComposedEditorValue> listener) {
    final Div internalCnt = new Div();
    internalCnt.setSclass("yw-search-input-cnt-internal");
    final Div buttonsCnt = new Div();

    // Pre-fills the box from the initial active value; ObjectUtils.toString turns a null active
    // value into an empty string.
    final ComposedEditorValue initialValue = context.getInitialValue();
    if (initialValue != null) {
      textbox.setValue(ObjectUtils.toString(initialValue.getActiveValue()));
    }

    // Fires on each keystroke. It switches the button container between filled and not-filled
    // styles and passes the raw term to the search controller. It does not notify the editor
    // listener.
    textbox.addEventListener(Events.ON_CHANGING, new EventListener<InputEvent>() {
      @Override
      public void onEvent(final InputEvent event) {
        final String searchTerm = event.getValue();
        buttonsCnt.setSclass(StringUtils.isNotBlank(searchTerm) ? "yw-search-control-buttons yw-filled"
            : "yw-search-control-buttons yw-not-filled");
        controller.simpleFilterValueChanged(searchTerm, null);
      }
    });

    // Committed text is reported together with the currently selected field name.
    textbox.addEventListener(Events.ON_CHANGE, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        final ComposedEditorValue value = new ComposedEditorValue(ObjectUtils.toString(radioGroup
            .getSelectedItem().getValue()));
        value.setActiveValue(textbox.getValue());
        listener.onValueChanged(value);
      }
    });

    // Enter only sends the "enter_pressed" editor event to the listener.
    textbox.addEventListener(Events.ON_OK, new EventListener<Event>() {

      @Override
      public void onEvent(final Event event) {
        final ComposedEditorValue value = new ComposedEditorValue(ObjectUtils.toString(radioGroup
            .getSelectedItem().getValue()));
        value.setActiveValue(textbox.getValue());
        listener.onEditorEvent("enter_pressed");
      }
    });

    textbox.setSclass("yw-search-box");
    buttonsCnt.setSclass("yw-search-control-buttons");

    // create remove button
    final Image removeSearchBtn = new Image(ObjectUtils.toString(context.getParameter("componentRoot"))
        + CLEAR_TEXT_IMG);
    removeSearchBtn.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        // Clearing empties the box and reports an empty value keyed by the first condition's field
        // name, whatever radio is selected. The radio selection itself is not changed.
        textbox.setValue("");
        final ComposedEditorValue value = new ComposedEditorValue(ObjectUtils.toString(radioGroup
            .getSelectedItem().getValue()));
        // Guards the iterator calls; with no conditions, only the selected radio's name is sent.
        if (CollectionUtils.isNotEmpty(conditions)) {
          value.setActiveAttribute(conditions.iterator().next().getFieldName());
          value.setAttributeValue(conditions.iterator().next().getFieldName(), "");
        }
        listener.onValueChanged(value);
        buttonsCnt.setSclass("yw-search-control-buttons yw-not-filled");
      }
    });
    removeSearchBtn.setSclass("yw-search-remove");

    buttonsCnt.appendChild(removeSearchBtn);
    internalCnt.appendChild(textbox);
    internalCnt.appendChild(buttonsCnt);

    return internalCnt;
  }
}
