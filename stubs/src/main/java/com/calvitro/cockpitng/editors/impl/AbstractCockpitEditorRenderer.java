/*
 * Stand-in for the widget framework (not part of this project): base of every editor the Editor component
 * renders.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import org.zkoss.zk.ui.Component;

/**
 * @param <T>
 *           the type of the edited value
 */
public abstract class AbstractCockpitEditorRenderer<T>
{
	/**
	 * Appends the editor's view to the parent and reports changes to the listener.
	 */
	public abstract void render(Component parent, EditorContext<T> context, EditorListener<T> listener);
}
