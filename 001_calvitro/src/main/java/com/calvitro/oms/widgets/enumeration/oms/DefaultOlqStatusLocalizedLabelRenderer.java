/*
 * Sets a list cell's label to the localized text for an OLQ status, using the lowercased prefixed
 * key and falling back to the raw status; a blank status gives an empty label.
 */
package com.calvitro.oms.widgets.enumeration.oms;

import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zul.Listcell;

public class DefaultOlqStatusLocalizedLabelRenderer implements CustomRenderer<String, Listcell>
{
	private static final String LABEL_PREFIX = "com.calvitro.oms.domain.shipping.shipment.olq.status.";
	
	@Override
	public void render(final Listcell parent, final String data, final RendererContext context)
	{
		if (StringUtils.isNotBlank(data)){
			// The whole key is lowercased, so a status of "Shipped" is looked up as the prefix
			// followed by "shipped".
			final String label = context.getLabel((LABEL_PREFIX + data).toLowerCase());
			parent.setLabel(StringUtils.defaultIfBlank(label, data));
		} else {
			parent.setLabel("");
		}
	}
}
