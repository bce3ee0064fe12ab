/* Stand-in for the widget framework (not part of this project): the label of an object is its text form. */
package com.calvitro.cockpitng.labels.impl;

import com.calvitro.cockpitng.labels.LabelService;

public class DefaultLabelService implements LabelService
{
	@Override
	public String getObjectLabel(final Object object)
	{
		return object == null ? "" : String.valueOf(object);
	}
}
