/*
 * Stand-in for the widget framework (not part of this project): the Editor component's default input for enum
 * values.
 */
package com.calvitro.cockpitng.editors.impl;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

/**
 * A read-only Combobox with an empty entry (null) and one entry per constant, labelled with its name.
 */
public class DefaultEnumEditor extends AbstractCockpitEditorRenderer<Object>
{
	private final Class<?> enumType;

	public DefaultEnumEditor(final Class<?> enumType)
	{
		this.enumType = enumType;
	}

	@Override
	public void render(final Component parent, final EditorContext<Object> context, final EditorListener<Object> listener)
	{
		final Combobox combobox = new Combobox();
		combobox.setReadonly(true);
		combobox.setDisabled(!context.isEditable());
		combobox.appendItem("");
		for (final Object constant : enumType.getEnumConstants())
		{
			final Comboitem item = combobox.appendItem(((Enum<?>) constant).name());
			item.setValue(constant);
			if (constant.equals(context.getInitialValue()))
			{
				combobox.setSelectedItem(item);
			}
		}
		combobox.addEventListener(Events.ON_SELECT,
				event -> listener.onValueChanged(combobox.getSelectedItem() == null ? null : combobox.getSelectedItem().getValue()));
		parent.appendChild(combobox);
	}
}
