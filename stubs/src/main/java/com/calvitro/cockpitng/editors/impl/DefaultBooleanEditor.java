/*
 * Stand-in for the widget framework (not part of this project): the Editor component's default input for
 * Boolean values.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;

/**
 * A Checkbox; null shows unchecked.
 */
public class DefaultBooleanEditor extends AbstractCockpitEditorRenderer<Boolean>
{
	@Override
	public void render(final Component parent, final EditorContext<Boolean> context, final EditorListener<Boolean> listener)
	{
		final Checkbox checkbox = new Checkbox();
		checkbox.setChecked(Boolean.TRUE.equals(context.getInitialValue()));
		checkbox.setDisabled(!context.isEditable());
		checkbox.addEventListener(Events.ON_CHECK, event -> listener.onValueChanged(Boolean.valueOf(checkbox.isChecked())));
		parent.appendChild(checkbox);
	}
}
