package com.calvitro.oms.widgets.enumeration;

import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;

/**
 * A renderer that displays currently selected item locale-aware. Generates a key from the enum's simple class name
 * and value to get the label from resources, falls back to the canonical class name and finally to the enum name.
 */
public class DefaultLocalizableEnumLabelRenderer implements CustomRenderer<Enum<?>, Listcell>
{
	/**
	 * A null value adds no label, leaving the cell empty.
	 */
	@Override
	public void render(final Listcell parent, final Enum<?> data, final RendererContext context)
	{
		if (data != null)
		{
			// The first key is "<SimpleName>.<CONSTANT>", so it is shared by enums with the same
			// simple name in different packages.
			String labelKey = data.getClass().getSimpleName() + "." + data.name();

			String label = context.getLabel(labelKey);
			// A blank result counts as missing, so an empty resource entry falls through to the
			// canonical-name key and then to the raw constant name.
			if (StringUtils.isBlank(label)) {
				labelKey = data.getClass().getCanonicalName() + "." + data.name();

				label = StringUtils.defaultIfBlank(context.getLabel(labelKey), data.name());
			}
			new Label(label).setParent(parent);
		}
	}
}
