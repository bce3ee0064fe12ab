package com.calvitro.cockpitng.widgets.common.referenceselector;

import java.util.Collection;

/**
 * The Class ReferenceSelectorData.<br>
 * This class is used to wrap reference selector data between socketEvents sent from dual list widget.
 *
 * @param <T>
 *           the generic type
 */
public class ReferenceSelectorData<T>
{

	/** The current data. */
	private Collection<T> initialData;

	/** The element type code. */
	private String elementType;

	/** The qualifier. */
	private String qualifier;

	/** The single mode. */
	private boolean singleMode;

	/** The available data. */
	private Collection<T> availableData;

	/**
	 * currentData is stored as initialData. singleMode stays false unless setSingleMode is called.
	 */
	public ReferenceSelectorData(final Collection<T> currentData, final Collection<T> availableData, final String elementType,
			final String qualifier)
	{
		this.initialData = currentData;
		this.elementType = elementType;
		this.qualifier = qualifier;
		this.availableData = availableData;
	}

	/**
	 * availableData stays null with this constructor.
	 */
	public ReferenceSelectorData(final Collection<T> currentData, final String elementType, String qualifier)
	{
		this.initialData = currentData;
		this.elementType = elementType;
		this.qualifier = qualifier;
	}

	public Collection<T> getAvailableData()
	{
		return availableData;
	}

	public String getElementType()
	{
		return elementType;
	}

	public Collection<T> getInitialData()
	{
		return initialData;
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public boolean isSingleMode()
	{
		return singleMode;
	}

	public void setAvailableData(final Collection<T> availableData)
	{
		this.availableData = availableData;
	}

	public void setElementType(final String elementType)
	{
		this.elementType = elementType;
	}

	public void setInitialData(final Collection<T> initialData)
	{
		// The controller keeps this instance in the widget model and replaces its initial data
		// after forwarding results, so the fields are mutable.
		this.initialData = initialData;
	}

	public void setQualifier(final String qualifier)
	{
		this.qualifier = qualifier;
	}

	public void setSingleMode(final boolean singleMode)
	{
		this.singleMode = singleMode;
	}
}
