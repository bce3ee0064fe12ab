package com.calvitro.cockpitng.widgets.common.duallistbox;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;


/**
 * One row of the dual listbox: the column values, their display strings, and the object the row stands for. Rows are
 * the same when they stand for the same object, since the controller builds new rows for the same elements and
 * finds them with contains/remove.
 */
public class DualListRowData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final List<Object> values;
	private final List<String> displayValues;
	private final Object data;

	public DualListRowData(final List<Object> values, final List<String> displayValues, final Object data)
	{
		this.values = values;
		this.displayValues = displayValues;
		this.data = data;
	}

	public List<Object> getValues()
	{
		return values;
	}

	public List<String> getDisplayValues()
	{
		return displayValues;
	}

	public Object getData()
	{
		return data;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		return Objects.equals(data, ((DualListRowData) obj).data);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(data);
	}
}
