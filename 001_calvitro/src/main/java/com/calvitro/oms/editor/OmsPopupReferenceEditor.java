/*
 * Renders a read-only textbox that summarizes the selected references, along with a reset image
 * and a button that asks the surrounding widget to open a reference selector. Clicking the button
 * or the textbox sends the current selection, field type and qualifier out through the
 * referenceValueRequest socket. The new selection comes back through the editor framework, not
 * through this class. The reset image empties the local selection shared by those click handlers
 * and reports null. getValueAsString builds the summary text, casting each element to Location to
 * read its store name.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.widgets.common.referenceselector.ReferenceSelectorData;
import com.calvitro.oms.domain.inventory.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;

public class OmsPopupReferenceEditor<E> extends
    AbstractCockpitEditorRenderer<Collection<E>> {
  protected static final String FIELD_TYPE_PARAM = "fieldType";
  protected static final String QUALIFIER_PARAM = "qualifier";
  protected static final String SINGLE_MODE_PARAM = "singleMode";

  private static final Logger LOG = LoggerFactory
      .getLogger(OmsPopupReferenceEditor.class);

  private static final String LOCATIONS_ROW_SCLASS = "yw-locations-row";

  private static final String REFERENCE_REQ_BTN_IMG = "/img/3dots.png";
  private static final String CLEAR_EDITOR_IMG = "/img/icon_system_reset.png";
  private static final String REFERENCE_VALUE_REQ_BTN_SCLASS = "yw-reference-value-request-btn";

  protected static final String PARAMETER_SORT_DIRECTION = "sortDirection";
  protected static final String PARAMETER_SORT_ATTRIBUTE = "sortAttribute";

  private static final String SELECT_EDITOR_SCLASS = "yw-order-locations-editor";

  protected static final String REFERENCE_VALUE_REQUEST = "referenceValueRequest";
  /**
   * The tooltip lists up to this many store names, while the textbox itself shows two.
   */
  private static final int TOOLTIP_MAX_NAMES = 30;

  @Override
  public void render(Component parent, EditorContext<Collection<E>> context,
      EditorListener<Collection<E>> listener) {

    // Local copy of the initial selection, shared by the reset handler and both request handlers.
    // After a reset, the next request sends an empty selection.
    final List<E> selectedValues = new ArrayList<E>();

    if (context.getInitialValue() != null) {
      selectedValues.addAll(context.getInitialValue());
    }
    final Div editorView = new Div();
    editorView.setSclass(SELECT_EDITOR_SCLASS);
    final Div textboxRow = new Div();
    textboxRow.setSclass(LOCATIONS_ROW_SCLASS);
    // Shows at most two store names, followed by an ellipsis marker when there are more.
    final Textbox textbox = new Textbox(getValueAsString(context.getInitialValue(), 2));
    textbox.setTooltiptext(getValueAsString(context.getInitialValue(), TOOLTIP_MAX_NAMES));
    textbox.setReadonly(true);
    final Div buttonsCnt = new Div();
    // The style class records whether there is anything to reset, so the reset image can be styled
    // as active or inactive.
    buttonsCnt.setSclass(CollectionUtils.isNotEmpty(selectedValues) ? "ye-reset-button-cnt ye-filled"
        : "ye-reset-button-cnt ye-not-filled");

    final Image resetEditorImage = new Image(ObjectUtils.toString(context.getParameter("componentRoot"))
        + CLEAR_EDITOR_IMG);
    resetEditorImage.setSclass("ye-reset-ref-editor");
    resetEditorImage.setTooltiptext(context.getLabel("reference.editor.reset"));
    resetEditorImage.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        textbox.setValue("");
        if (CollectionUtils.isNotEmpty(selectedValues)) {
          selectedValues.clear();
        }
        // Reset reports null rather than an empty collection.
        listener.onValueChanged(null);
        buttonsCnt.setSclass("ye-reset-button-cnt  ye-not-filled");
      }
    });

    buttonsCnt.appendChild(resetEditorImage);

    final Div internalCnt = new Div();

    internalCnt.appendChild(textbox);
    internalCnt.appendChild(buttonsCnt);

    textboxRow.appendChild(internalCnt);

    final String qualifier = (String) context.getParameter(QUALIFIER_PARAM);
    final String fieldNameType = (String) context.getParameter(FIELD_TYPE_PARAM);
    // Null when the parameter is absent; BooleanUtils.isTrue then treats it as multi selection.
    final Boolean singleMode = (Boolean) context.getParameter(SINGLE_MODE_PARAM);

    final Toolbarbutton toolbarbutton = new Toolbarbutton("",
        ObjectUtils.toString(context.getParameter("componentRoot")) + REFERENCE_REQ_BTN_IMG);

    toolbarbutton.setSclass(REFERENCE_VALUE_REQ_BTN_SCLASS);
    toolbarbutton.setTooltiptext(context.getLabel("reference.editor.open_popup"));
    // The button and the textbox send the same request, each building a new ReferenceSelectorData
    // from the current local selection.
    toolbarbutton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        requestValue(
            new ReferenceSelectorData<E>(selectedValues, fieldNameType, qualifier),
            BooleanUtils.isTrue(singleMode), listener);
      }
    });

    textbox.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
      @Override
      public void onEvent(final Event event) {
        requestValue(
            new ReferenceSelectorData<E>(selectedValues, fieldNameType, qualifier),
            BooleanUtils.isTrue(singleMode), listener);
      }
    });

    textboxRow.appendChild(toolbarbutton);
    editorView.appendChild(textboxRow);
    editorView.setParent(parent);

  }

  /**
   * Marks the request data as single or multi selection, then hands it to the listener's output
   * socket.
   */
  private void requestValue(final ReferenceSelectorData<E> currentData,
      final boolean singleMode, final EditorListener<Collection<E>> listener) {
    currentData.setSingleMode(BooleanUtils.isTrue(singleMode));

    listener.sendSocketOutput(REFERENCE_VALUE_REQUEST, currentData);

  }

  /**
   * Joins store names with ", ". When size is positive it shows at most size names; otherwise it
   * shows all of them. It appends ", ..." when names were left out. A null element leaves an empty
   * slot between commas. A non-collection is rendered with toString, and null gives an empty
   * string. Example: locations A, B, C with size 2 give "A, B, ..."; with size 0 they give "A, B,
   * C".
   */
  public String getValueAsString(final Object value, final int size) {
    String text = "";
    if (value instanceof Collection) {
      int maxIndex;
      int index = 1;
      final StringBuilder stringBuilder = new StringBuilder();
      final List<Object> rawCollection = new ArrayList((Collection) value);
      if (CollectionUtils.isNotEmpty(rawCollection)) {
        if (rawCollection.get(0) != null) {
          // The first name is written before the loop so separators fall only between names.
          stringBuilder.append(((Location) rawCollection.get(0)).getStoreName());
        }
        maxIndex = size > 0 ? Math.min(rawCollection.size(), size) : rawCollection.size();
        for (; index < maxIndex; index++) {
          stringBuilder.append(", ");
          if (rawCollection.get(index) != null) {
            stringBuilder.append(((Location) rawCollection.get(index)).getStoreName());
          }
        }
        // The loop leaves index at maxIndex, which is below the collection size exactly when names
        // were cut off.
        if (index < rawCollection.size()) {
          stringBuilder.append(", " + "..."); //an ellipsis is inserted when not all display names are shown
        }
      }
      text = stringBuilder.toString();
    } else {
      text = value == null ? "" : value.toString();
    }
    return text;
  }
}
