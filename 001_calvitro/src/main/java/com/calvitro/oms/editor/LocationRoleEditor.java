/*
 * Renders one checkbox per LocationRole constant and reports the checked roles as a set. render
 * copies the initial value into a local set that every checkbox listener shares. Each check
 * toggles its role in that set and sends the listener a new copy, so later toggles do not alter
 * what was already sent.
 */
package com.calvitro.oms.editor;

import com.google.common.collect.Sets;
import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.oms.domain.locationrole.LocationRole;

import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;

public class LocationRoleEditor extends AbstractCockpitEditorRenderer<Set<LocationRole>> {

  /**
   * Each checkbox label is looked up as this prefix followed by the role's enum name.
   */
  static final String LOCATION_EDITOR_KEY = "location.roles.editor.";

  @Override
  public void render(final Component parent, final EditorContext<Set<LocationRole>> context,
      final EditorListener<Set<LocationRole>> listener) {

    final Set<LocationRole> selectedValues = Sets.newHashSet();
    if (context.getInitialValue() != null) {
      selectedValues.addAll(context.getInitialValue());
    }

    Div divContainer = new Div();
    final Hlayout hlayout = new Hlayout();
    hlayout.setParent(divContainer);

    // Boxes follow the enum's declaration order, each starting checked if its role was in the
    // initial value.
    for (LocationRole role : LocationRole.values()) {

      String labelText = context.getLabel(LOCATION_EDITOR_KEY + role.name());
      final Checkbox option = new Checkbox(labelText);
      option.setChecked(selectedValues.contains(role));
      option.setValue(role);
      hlayout.appendChild(option);

      option.addEventListener(Events.ON_CHECK, new EventListener<Event>() {
        @Override
        public void onEvent(final Event event) {
          // Toggles by set membership rather than reading the checkbox state; both branches send a
          // fresh HashSet copy.
          if (!selectedValues.contains(role)) {
            selectedValues.add(role);
            listener.onValueChanged(Sets.newHashSet(selectedValues));
          } else {
            selectedValues.remove(role);
            listener.onValueChanged(Sets.newHashSet(selectedValues));
          }
        }
      });
    }
    divContainer.setParent(parent);

  }

}
