/*
 * Base editor that edits a set of values through a multi-select Chosenbox. Subclasses supply the
 * selectable strings and the two conversions between stored values and display strings. render
 * preselects the converted initial value and, on every selection change, reports the whole current
 * selection, converted back, to the listener.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.oms.api.basestore.BaseStoreFacade;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zkmax.zul.Chosenbox;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Div;
import org.zkoss.zul.ListModel;

public abstract class AbstractChosenMultiSelectEditor<T> extends AbstractCockpitEditorRenderer<Set<T>> {

    /**
     * Cached lazily by getBaseStoreFacade; transient so it is not serialized.
     */
    private transient BaseStoreFacade baseStoreRestClient;

    public void render(final Component parent, final EditorContext<Set<T>> context, final EditorListener<Set<T>> listener) {

        final Div divContainer = new Div();

        final Chosenbox chosenbox = new Chosenbox();
        chosenbox.setCreatable(false); // Do not allow the user to create tag names that are not defined
        // The subclass list is fetched on each render, so each new editor instance reflects
        // current data.
        chosenbox.setModel(getListOfDisplayValues());

        if (context.getInitialValue() != null) {

            chosenbox.setSelectedObjects(convertValuesToDisplayValues(context.getInitialValue()));

        }

        // Each select event rebuilds the full selection as strings via toString, so the listener
        // always receives the complete set, not a delta; duplicates collapse in the HashSet.
        chosenbox.addEventListener("onSelect", new EventListener<Event>() {

            @Override
            public void onEvent(final Event event) {

                final Iterator<Object> iterator = chosenbox.getSelectedObjects().iterator();

                final Set<String> selectedObjects = new HashSet<>();

                while (iterator.hasNext()) {
                    selectedObjects.add(iterator.next().toString());
                }

                listener.onValueChanged(convertDisplayValuesToValues(selectedObjects));
            }
        });

        divContainer.appendChild(chosenbox);
        divContainer.setParent(parent);
    }

    public abstract ListModel<String> getListOfDisplayValues();

    public abstract Set<T> convertDisplayValuesToValues(Set<String> displayValues);

    public abstract Set<String> convertValuesToDisplayValues(Set<T> values);

    /**
     * Looked up from Spring on first use and reused afterwards.
     */
    protected BaseStoreFacade getBaseStoreFacade() {
        if (baseStoreRestClient == null) {
            baseStoreRestClient = (BaseStoreFacade) SpringUtil.getBean("omsBaseStoreRestClient");
        }

        return baseStoreRestClient;
    }
}
