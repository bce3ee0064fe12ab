/*
 * Builds the header caption for an order line attribute column by treating the column's configured
 * name as a key for the tenant description service, looked up in the current ZK locale. A blank
 * column name instead pops up an error box and yields an empty caption. The locale lookup and the
 * message box sit in protected methods, so a subclass can replace them.
 */
package com.calvitro.oms.orderline;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.ListViewHeaderRenderer;
import com.calvitro.oms.tenant.TenantDescriptionService;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.util.Locales;
import org.zkoss.zul.Messagebox;

/**
 * Default implementation of ListViewHeaderRenderer class for order line additional attribute columns.
 */
public class DefaultOrderLineAttributeColumnRenderer implements ListViewHeaderRenderer
{
	private static final String COLUMN_NAME_EMPTY_MESSAGE = "orderLine.error.columnName.empty";

	private TenantDescriptionService tenantDescriptionService;

	/**
	 * Renders order line's additional attributes column caption.
	 */
	@Override
	public String renderListViewHeaderLabel(final ColumnConfiguration columnConfiguration, final WidgetInstanceManager manager)
	{
		final String tenantPreferenceKey = columnConfiguration.getName();
		if (StringUtils.isNotBlank(tenantPreferenceKey))
		{
			// The tenant description service must be injected through the setter before the first
			// render. Otherwise this call has no target.
			final String description = tenantDescriptionService.getDescriptionById(tenantPreferenceKey, getCurrentLocale());
			// A missing or blank description, null included, becomes an empty caption rather than
			// null.
			return StringUtils.isNotBlank(description) ? description : StringUtils.EMPTY;
		}
		else
		{
			// The error text comes from the widget's label for the key in
			// COLUMN_NAME_EMPTY_MESSAGE. The title is the fixed word "Failure".
			showMessage(manager.getLabel(COLUMN_NAME_EMPTY_MESSAGE), "Failure", Messagebox.OK, Messagebox.ERROR);
			return StringUtils.EMPTY;
		}
	}

	public void setTenantDescriptionService(final TenantDescriptionService tenantDescriptionService)
	{
		this.tenantDescriptionService = tenantDescriptionService;
	}

	/**
	 * Get current locale.
	 */
	protected Locale getCurrentLocale()
	{
		return Locales.getCurrent();
	}

	/**
	 * Show message.
	 */
	protected void showMessage(final String message, final String windowTitle, final int buttons, final String icon)
	{
		Messagebox.show(message, windowTitle, buttons, icon);
	}
}
