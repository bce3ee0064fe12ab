/*
 * Renders the status entries for a qualifier as checkboxes in columns of three and reports the
 * checked entries as a list. The available entries come from a provider bean fetched lazily from
 * the Spring context. The qualifier is read with the parameter key defined in
 * OmsPopupReferenceEditor. A local list holds the selection and is shared by every checkbox
 * listener; each toggle sends a fresh copy. If the provider returns null, only the empty container
 * is attached.
 */
package com.calvitro.oms.editor;

import com.google.common.collect.Lists;
import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.oms.orderstatus.OmsStatusEntryProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Vlayout;

public class OrderStatusEditor extends AbstractCockpitEditorRenderer<List<Object>> {

  public static final String PARAMETER_SORT_ATTRIBUTE = "sortAttribute";
  public static final String PARAMETER_SORT_DIRECTION = "sortDirection";
  private static final Logger LOG = LoggerFactory
      .getLogger(OrderStatusEditor.class);
  private static final String ORDER_STATUS_ENTRY_PROVIDER_BEAN_ID = "omsStatusEntryProvider";
  private static final String SELECT_EDITOR_SCLASS = "yw-order-status-editor";
  /**
   * Cached after the first lookup in getOmsStatusEntryProvider and not assigned anywhere else in
   * this class.
   */
  private OmsStatusEntryProvider omsStatusEntryProvider;

  @Override
  public void render(Component parent, EditorContext<List<Object>> context,
      EditorListener<List<Object>> listener) {

    final List<Object> selectedValues = new ArrayList<Object>();

    if (context.getInitialValue() != null) {
      selectedValues.addAll(context.getInitialValue());
    }
    final String qualifier = (String) context.getParameter(OmsPopupReferenceEditor.QUALIFIER_PARAM);
    final List<Object> availableValues = getOmsStatusEntryProvider().getStatusEntries(
        qualifier);

    final Div editorView = new Div();
    editorView.setSclass(SELECT_EDITOR_SCLASS);

    if (availableValues != null) {
      final Hlayout hlayout = new Hlayout();
      hlayout.setParent(editorView);
      Vlayout vlayout = new Vlayout();
      hlayout.appendChild(vlayout);

      int counter = 0;
      for (final Object val : availableValues) {
        // The widget controller supplies each label, using the entry's string form as the key, or
        // "none" when that string is blank.
        final DefaultWidgetController controller = (DefaultWidgetController) context
            .getParameter("controller");
        final String labelText = controller.getLabel(StringUtils.isNotBlank(ObjectUtils
            .toString(val)) ? ObjectUtils.toString(val) : "none");

        final Checkbox option = new Checkbox(labelText);
        option.setChecked(selectedValues.contains(val));
        option.setValue(val);
        option
        .setSclass("yw-orderstatus-option");
        
        //to add many checkbox in vlayout horizontally side by side
        if (counter >= 3) {
          vlayout = new Vlayout();
          vlayout.appendChild(option);
          hlayout.appendChild(vlayout);
          counter = 1;
        } else {
          vlayout.appendChild(option);
          counter++;
        }

        option.addEventListener(Events.ON_CHECK, new EventListener<Event>() {
          @Override
          public void onEvent(final Event event) {
            // Toggles by list membership; remove(Object) drops the first equal entry, and a copy
            // is sent so the listener's list is independent of later toggles.
            if (!selectedValues.contains(val)) {
              selectedValues.add(val);
              listener.onValueChanged(Lists.newArrayList(selectedValues));
            } else {
              selectedValues.remove(val);
              listener.onValueChanged(Lists.newArrayList(selectedValues));
            }
          }
        });
      }
    }

    editorView.setParent(parent);
  }

  public OmsStatusEntryProvider getOmsStatusEntryProvider() {
    // Looks the bean up by id and type only on first use, then reuses the cached instance.
    if (omsStatusEntryProvider == null) {
      omsStatusEntryProvider = (OmsStatusEntryProvider) SpringUtil.getBean(
          ORDER_STATUS_ENTRY_PROVIDER_BEAN_ID, OmsStatusEntryProvider.class);
    }
    return omsStatusEntryProvider;
  }

}
