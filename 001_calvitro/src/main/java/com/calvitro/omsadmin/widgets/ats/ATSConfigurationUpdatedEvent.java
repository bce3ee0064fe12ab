/*
 * Cockpit event announcing an updated ATS configuration. The ATS id is returned by both getData
 * and getAtsId, and the event's name is its simple class name.
 */
package com.calvitro.omsadmin.widgets.ats;

import com.calvitro.cockpitng.core.events.CockpitEvent;

public class ATSConfigurationUpdatedEvent implements CockpitEvent {
    private final transient String atsId;

    public ATSConfigurationUpdatedEvent(final String atsId) {
        this.atsId = atsId;
    }

    @Override
    public Object getData() {
        return this.atsId;
    }

    @Override
    public String getName() {
        return ATSConfigurationUpdatedEvent.class.getSimpleName();
    }

    @Override
    public Object getSource() {
        // No source is attached to this event.
        return null;
    }

    public String getAtsId() {
        return this.atsId;
    }
}
