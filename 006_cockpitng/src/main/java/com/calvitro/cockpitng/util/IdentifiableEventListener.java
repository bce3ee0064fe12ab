package com.calvitro.cockpitng.util;

import com.calvitro.cockpitng.core.model.Identifiable;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Listener that has identifier
 */
public interface IdentifiableEventListener<E extends Event> extends EventListener<E>, Identifiable
{

}
