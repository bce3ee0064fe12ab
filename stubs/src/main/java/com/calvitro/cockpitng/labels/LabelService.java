/* Stand-in for the widget framework (not part of this project): labels of objects. */
package com.calvitro.cockpitng.labels;

public interface LabelService
{
	String getObjectLabel(Object object);
}
