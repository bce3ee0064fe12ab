/*
 * Stand-in for a ZK EE component (ZK EE is not served here): a multiple-choice box, built on the ZK CE Listbox.
 */
package org.zkoss.zkmax.zul;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.ext.Selectable;

/**
 * A Listbox with a checkmark per option of its model, several selectable; it fires onSelect when the user changes
 * the selection. Options are always the model's: creatable is kept but no new option can be typed.
 */
public class Chosenbox extends Listbox
{
	private static final long serialVersionUID = 1L;

	private boolean creatable;

	public Chosenbox()
	{
		setCheckmark(true);
	}

	/**
	 * Uses a ListModelList copy when the model cannot hold a selection.
	 */
	@Override
	public void setModel(final ListModel<?> model)
	{
		final ListModel<?> selectableModel = model instanceof Selectable ? model : copy(model);
		super.setModel(selectableModel);
		setMultiple(true);
	}

	private static ListModelList<Object> copy(final ListModel<?> model)
	{
		final ListModelList<Object> copy = new ListModelList<>();
		for (int i = 0; i < model.getSize(); i++)
		{
			copy.add(model.getElementAt(i));
		}
		return copy;
	}

	@SuppressWarnings("unchecked")
	public void setSelectedObjects(final Collection<?> objects)
	{
		((Selectable<Object>) getModel()).setSelection((Collection<Object>) objects);
	}

	@SuppressWarnings("unchecked")
	public Set<Object> getSelectedObjects()
	{
		return new LinkedHashSet<>(((Selectable<Object>) getModel()).getSelection());
	}

	public boolean isCreatable()
	{
		return creatable;
	}

	public void setCreatable(final boolean creatable)
	{
		this.creatable = creatable;
	}
}
