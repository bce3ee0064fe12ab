/*
 * Turns a list view configuration into ZK list headers and list cells, one column per visible
 * property or custom entry of the configuration's top-level group. renderListHead builds the
 * headers and render builds each row's cells; both walk getVisibleProperties in the same order and
 * both put a blank column first when showBlankColumn is set, so header and cell positions line up.
 * Plain properties are read through the object value service and formatted by the object formatter
 * service, while custom entries are delegated to a CustomRenderer found as a Spring bean or loaded
 * by class name. The configuration is read afresh on every call.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewCustom;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewProperty;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.listview.renderer.ConfigurableListitemRenderer;
import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.impl.DefaultListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.expression.EvaluationException;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;

public class DefaultListitemRenderer implements ConfigurableListitemRenderer
{
	/**
	 * Listhead components requires unique id's.
	 */
	private static final AtomicInteger ID_COUNTER = new AtomicInteger(0);
	private static final Logger LOG = LoggerFactory.getLogger(DefaultListitemRenderer.class);

	private ListView config;
	/**
	 * Looked up lazily from Spring by getObjectFormatterService on first use rather than passed
	 * in.
	 */
	private ObjectFormatterService objectFormatterService;
	private final ObjectValueService objectValueService;
	private final boolean selectable;
	/**
	 * Must hold the same value when headers and rows are rendered, since both use it to decide
	 * whether a leading blank column exists.
	 */
	private boolean showBlankColumn;
	private final boolean sortableHeaders;
	private final String renderedType;
	private final WidgetInstanceManager manager;

	/**
	 * Stores its arguments only; the list view configuration comes later through
	 * setListViewConfiguration, and until then getVisibleProperties returns an empty list.
	 */
	public DefaultListitemRenderer(final boolean showBlankColumn, final ObjectValueService objectValueService,
	                               final boolean sortableHeaders, final boolean selectable, final String renderedType,
	                               final WidgetInstanceManager widgetInstanceManager)
	{
		this.objectValueService = objectValueService;
		this.showBlankColumn = showBlankColumn;
		this.sortableHeaders = sortableHeaders;
		this.selectable = selectable;
		this.renderedType = renderedType;
		this.manager = widgetInstanceManager;
	}

	/**
	 * Same as the main constructor with the blank column switched off.
	 */
	public DefaultListitemRenderer(final ObjectValueService objectValueService, final boolean sortableHeaders,
	                               final boolean selectable, final String renderedType, final WidgetInstanceManager widgetInstanceManager)
	{
		this(false, objectValueService, sortableHeaders, selectable, renderedType, widgetInstanceManager);
	}

	/**
	 * Configures properties for header sorting.
	 *
	 * @param ascending
	 *           true if order is ascending
	 * @param sortProperty
	 *           property to sort
	 * @param propertyQualifier
	 *           property qualifier
	 * @param listheader
	 *           list header
	 * @param property
	 *           column configuration
	 */
	public void configureHeaderSort(final boolean ascending, final String sortProperty, final String propertyQualifier,
	                                final Listheader listheader, ColumnConfiguration property)
	{
		// Sorting is enabled only when the renderer allows sortable headers and the column itself
		// is sortable; otherwise the header's sort control is set to none.
		if (sortableHeaders && property.isSortable())
		{
			// comparators only enable the sort controls; they do not reorder the items
			final Comparator<Object> ascComparator = new Comparator<Object>()
			{
				@Override
				public int compare(final Object left, final Object right)
				{
					return 0;
				}
			};
			final Comparator<Object> dscComparator = Collections.reverseOrder(ascComparator);
			listheader.setSortAscending(ascComparator);
			listheader.setSortDescending(dscComparator);

			// The direction marker goes only on the header whose qualifier equals the current sort
			// property; for example, sortProperty name with ascending false marks the name header
			// descending.
			if (propertyQualifier.equals(sortProperty))
			{
				final String direction = ascending ? "ascending" : "descending";
				listheader.setSortDirection(direction);
			}
		}
		else
		{
			listheader.setSort("none");
		}
	}

	@Override
	public ListView getListViewConfiguration()
	{
		return config;
	}

	/**
	 * Builds a fresh list on each call from the top-level group's entries, keeping
	 * ColumnConfiguration entries whose visible flag is set, in configuration order; any other
	 * entry in the group is skipped. With no configuration or no group the result is empty.
	 */
	@Override
	public Collection<ColumnConfiguration> getVisibleProperties()
	{
		final List<ColumnConfiguration> displayedProperties = new ArrayList<>();
		if (getListViewConfiguration() != null && getListViewConfiguration().getGroup() != null)
		{
			for (final Object object : getListViewConfiguration().getGroup().getPropertyOrCustomOrGroup())
			{
				if ((object instanceof ColumnConfiguration) && ((ColumnConfiguration) object).isVisible())
				{
					displayedProperties.add((ColumnConfiguration) object);
				}
			}
		}
		return displayedProperties;
	}

	public boolean isShowBlankColumn()
	{
		return showBlankColumn;
	}

	/**
	 * Sets the row object as the item value, appends one cell per displayed column in header
	 * order, then disables the item when the renderer is not selectable.
	 */
	@Override
	public void render(final Listitem listItem, final Object data, final int index)
	{
		final Collection<ColumnConfiguration> displayedProperties;
		// The blank column is a fresh ListviewProperty placed first, matching the blank header
		// that renderListHead adds before the visible columns.
		if (isShowBlankColumn())
		{
			displayedProperties = new ArrayList<>();
			displayedProperties.add(new ListviewProperty());
			displayedProperties.addAll(getVisibleProperties());
		}
		else
		{
			displayedProperties = getVisibleProperties();
		}
		listItem.setValue(data);
		for (final ColumnConfiguration property : displayedProperties)
		{
			// Columns that are neither a plain nor a custom property produce no cell.
			if (property instanceof ListviewProperty)
			{
				renderDefaultProperty(listItem, data, property);
			}
			else if (property instanceof ListviewCustom)
			{
				renderCustomProperty(listItem, data, (ListviewCustom) property);
			}
		}
		listItem.setDisabled(!selectable);
	}

	/**
	 * A spring bean or class name set directly on the column wins over the one in its nested
	 * renderer element, and a spring bean wins over a class. With a qualifier, the renderer
	 * receives that property's value instead of the whole row object. With neither name set it
	 * throws IllegalStateException, which stops the rest of render for this row.
	 */
	public void renderCustomProperty(final Listitem listItem, final Object data, final ListviewCustom property)
	{
		String springBean = property.getSpringBean();
		if (StringUtils.isBlank(springBean) && property.getRenderer() != null)
		{
			springBean = property.getRenderer().getSpringBean();
		}
		String clazz = property.getClazz();
		if (StringUtils.isBlank(clazz) && property.getRenderer() != null)
		{
			clazz = property.getRenderer().getClazz();
		}

		if (StringUtils.isNotBlank(springBean))
		{
			renderWithSpringRenderer(listItem, extractPropertyIfQualifierSpecified(data, property), springBean, property);
		}
		else if (StringUtils.isNotBlank(clazz))
		{
			renderUsingRendererClass(listItem, extractPropertyIfQualifierSpecified(data, property), clazz, property);
		}
		else
		{
			throw new IllegalStateException("SpringBean or Class must be specified for custom property.");
		}
	}

	/**
	 * Renders property which doesn't have renderer specified.
	 *
	 * @param listitem
	 *           list item
	 * @param data
	 *           data
	 * @param property
	 *           property configuration
	 */
	public void renderDefaultProperty(final Listitem listitem, final Object data, final ColumnConfiguration property)
	{
		final String qualifier = ((ListviewProperty) property).getQualifier();
		String value = null;
		try
		{
			// A blank qualifier skips both the value lookup and formatting and yields an empty
			// string.
			final Object propertyValue = StringUtils.isBlank(qualifier) ? null : getObjectValueService().getValue(
					qualifier, data);
			value = StringUtils.isBlank(qualifier) ? "" : getObjectFormatterService().format(propertyValue);
		}
		catch (final EvaluationException evalEx)
		{
			// wrong expression
			LOG.warn("Expression evaluation failed: " + qualifier, evalEx);
			// Only Spring expression evaluation errors are caught, so a bad qualifier shows this
			// marker text in its cell while the rest of the row still renders; other exceptions
			// propagate.
			value = "![wrong configuration]";
		}
		// The raw qualifier is passed on, so a null qualifier gives the blank-column style in
		// createListCell.
		createListCell(listitem, value, qualifier);
	}

	@Override
	public Listhead renderListHead(final Listhead listHead)
	{
		// Defaults to assigning header ids, ascending order and an empty sort property.
		return renderListHead(listHead, true, true, "");
	}

	@Override
	public Listhead renderListHead(final Listhead listHead, final boolean assignIdsToHeaders, final boolean ascending,
	                               final String sortProperty)
	{
		listHead.setSizable(false);
		// if blank column
		if (isShowBlankColumn())
		{
			// Added before the visible columns so it sits over the leading blank cell that render
			// adds.
			final Listheader blankColumn = new Listheader();
			blankColumn.setSclass("blank-column");
			listHead.appendChild(blankColumn);
		}
		renderListHeadVisibleColumns(listHead, assignIdsToHeaders, ascending, sortProperty);
		return listHead;
	}

	/**
	 * Renders custom property based on <code>CustomRenderer</code> class name.
	 *
	 * @param listitem
	 *           list item
	 * @param data
	 *           data
	 * @param clazz
	 *           class
	 * @param property
	 *           custom property configuration
	 */
	public void renderUsingRendererClass(final Listitem listitem, final Object data, final String clazz,
	                                     final ListviewCustom property)
	{
		try
		{
			// Loads the class through this class's own class loader; only a class implementing
			// CustomRenderer is used.
			final Class<?> rendererClass = getClass().getClassLoader().loadClass(clazz);
			if (CustomRenderer.class.isAssignableFrom(rendererClass))
			{
				// getConstructors lists public constructors only, and the first one with no
				// parameters makes a new renderer instance for this cell.
				for (final Constructor< ? > c : rendererClass.getConstructors())
				{
					if (c.getGenericParameterTypes().length == 0)
					{
						final boolean accessible = c.isAccessible();
						c.setAccessible(true);
						final Listcell cell = new Listcell();
						cell.setSclass("itemListCell");
						// The cell is attached to the item before rendering so the custom renderer
						// fills a cell already in place.
						cell.setParent(listitem);
						((CustomRenderer) c.newInstance()).render(cell, data,
								new DefaultListViewRendererContext(renderedType, manager, property));
						c.setAccessible(accessible);
						return;
					}
				}
				// Reached when the class implements CustomRenderer but has no public no-argument
				// constructor; an error text cell fills the column instead.
				final Listcell cell = new Listcell("Class renderer's execution failed: " + clazz
						+ " has no 0-argument constructor.");
				listitem.appendChild(cell);
			}
		}
		catch (final InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e)
		{
			// Loading or instantiation failures are logged and shown as an error cell naming the
			// class, for example Class renderer's execution failed: [a.b.MyRenderer].
			LOG.warn("", e);
			final Listcell cell = new Listcell("Class renderer's execution failed: [" + clazz + "]");
			listitem.appendChild(cell);
		}
	}

	/**
	 * Renders custom property using <code>CustomRenderer</code> defined as spring bean.
	 *
	 * @param listitem
	 *           list item
	 * @param data
	 *           data
	 * @param springBean
	 *           spring bean
	 * @param property
	 *           custom property configuration
	 */
	public void renderWithSpringRenderer(final Listitem listitem, final Object data, final String springBean,
	                                     final ListviewCustom property)
	{
		// Looks the bean up by name in the Spring context on every call; it is used only if it
		// implements CustomRenderer.
		final Object bean = SpringUtil.getBean(springBean);
		if (bean instanceof CustomRenderer)
		{
			final Listcell cell = new Listcell();
			cell.setSclass("itemListCell");
			cell.setParent(listitem);
			((CustomRenderer) bean).render(cell, data,
					new DefaultListViewRendererContext(renderedType, manager, property));
		}
	}

	@Override
	public void setListViewConfiguration(final ListView configuration)
	{
		// Replaces the configuration used by later getVisibleProperties, render and renderListHead
		// calls.
		config = configuration;
	}

	public void setShowBlankColumn(final boolean showBlankColumn)
	{
		this.showBlankColumn = showBlankColumn;
	}

	/**
	 * Creates <code>Listcell</code> and adds it to specified list item.
	 *
	 * @param listItem
	 *           list item
	 * @param value
	 *           cell value
	 * @param qualifier
	 *           qualifier
	 */
	protected void createListCell(final Listitem listItem, final String value, final String qualifier)
	{
		final Listcell listcell = new Listcell(value);
		// A null qualifier marks the blank column; any other value, even an empty one, gets the
		// regular item cell style.
		if (qualifier == null)
		{
			listcell.setSclass("blank-column");
		}
		else
		{
			listcell.setSclass("itemListCell");
		}
		if (getVisibleProperties() instanceof List)
		{
			// Tags the cell with its qualifier under the ytestid widget attribute.
			listcell.setWidgetAttribute("ytestid", qualifier);
		}
		listItem.appendChild(listcell);
	}

	protected ObjectFormatterService getObjectFormatterService()
	{
		// Fetched from Spring once and cached in the field for later calls.
		if (objectFormatterService == null)
		{
			objectFormatterService = (ObjectFormatterService) SpringUtil.getBean("objectFormatterService");
		}
		return objectFormatterService;
	}

	protected ObjectValueService getObjectValueService()
	{
		return objectValueService;
	}

	/**
	 * Returns the header label, taken from the header renderer bean if configured, otherwise from the localized labels.
	 *
	 * @param columnConfiguration
	 *           column configuration
	 * @param fallbackName
	 *           label used when no localized label is found
	 * @return header label
	 */
	private String getListViewColumnHeaderName(final ColumnConfiguration columnConfiguration, final String fallbackName)
	{
		// A configured header renderer bean decides the label; otherwise the localized label for
		// the column name is used, falling back to fallbackName when that label is blank. If the
		// named bean is not a ListViewHeaderRenderer, the label stays empty.
		String ret = "";
		if ( StringUtils.isNotBlank(columnConfiguration.getHeaderRendererBean()))
		{
			final Object bean = SpringUtil.getBean(columnConfiguration.getHeaderRendererBean());
			if (bean instanceof ListViewHeaderRenderer)
			{
				ret = ((ListViewHeaderRenderer) bean ).renderListViewHeaderLabel(columnConfiguration, manager);
			}
		}
		else
		{
			final String resourceLabel = manager.getLabel(columnConfiguration.getName());
			ret = StringUtils.isNotBlank(resourceLabel) ? resourceLabel : fallbackName;
		}
		return ret;
	}

	/**
	 * Returns new <code>Listheader</code> with internalization, fixed width and default configuration.
	 *
	 * @param property
	 *           property configuration
	 * @param fallbackName
	 *           fallback label in case of failed internalization
	 * @return list header
	 */
	private Listheader createListHead(final ColumnConfiguration property, final String fallbackName)
	{
		final String listheaderLabel = getListViewColumnHeaderName(property, fallbackName);
		// The second argument is the header image, left unset; the width comes straight from the
		// column configuration.
		final Listheader listHeader = new Listheader(listheaderLabel, null, property.getWidth());
		if (sortableHeaders && property.isSortable())
		{
			// For example, a clickToSort label of Click to sort and a header label Price give the
			// tooltip Click to sort Price.
			listHeader.setTooltiptext(manager.getLabel("clickToSort") + " " + listheaderLabel);
		}
		return listHeader;
	}

	private Object extractPropertyIfQualifierSpecified(final Object data, final ListviewCustom property)
	{
		// With a qualifier the value is read from the row through the object value service;
		// otherwise the whole row object is passed on.
		if (StringUtils.isNotBlank(property.getQualifier()))
		{
			return objectValueService.getValue(property.getQualifier(), data);
		}
		else
		{
			return data;
		}
	}

	/**
	 * Custom columns use their own label as the fallback header text. Sorting, header value and id
	 * are only set when the column has a non-blank qualifier, since all three are keyed by it.
	 */
	private void renderListHeadCustom(final Listhead listHead, final boolean assignIdsToHeaders, final boolean ascending,
	                                  final String sortProperty, final ColumnConfiguration property)
	{
		// different i18n of header column if it is custom
		final Listheader listHeader = createListHead(property, ((ListviewCustom) property).getLabel());
		final String qualifier = ((ListviewCustom) property).getQualifier();
		if (StringUtils.isNotBlank(qualifier))
		{
			configureHeaderSort(ascending, sortProperty, qualifier, listHeader, property);

			listHeader.setValue(qualifier);
			if (assignIdsToHeaders)
			{
				// For example, qualifier price with the shared counter at 4 gives
				// listheader_price_5, because the counter is incremented before it is read.
				listHeader.setId("listheader_" + qualifier + "_" + ID_COUNTER.incrementAndGet());
			}
		}
		listHead.appendChild(listHeader);
	}

	/**
	 * Renders header for property.
	 *
	 * @param ascending
	 *           true if order is ascending
	 * @param sortProperty
	 *           property to sort
	 * @param property
	 *           property configuration
	 */
	private void renderListHeadProperty(final Listhead listHead, final boolean assignIdsToHeaders, final boolean ascending,
	                                    final String sortProperty, final ColumnConfiguration property)
	{
		// For a nested qualifier such as product.name, only the text after the last dot, name,
		// becomes the fallback header label, while sorting, id and header value keep the full
		// qualifier.
		final String qualifier = ((ListviewProperty) property).getQualifier();
		String propertyQualifier = qualifier;
		if (propertyQualifier != null && propertyQualifier.contains("."))
		{
			propertyQualifier = propertyQualifier.substring(propertyQualifier.lastIndexOf('.') + 1);
		}
		final Listheader listHeader = createListHead(property, propertyQualifier);
		configureHeaderSort(ascending, sortProperty, qualifier, listHeader, property);

		if (assignIdsToHeaders)
		{
			listHeader.setId("listheader_" + qualifier + "_" + ID_COUNTER.incrementAndGet());
		}
		listHeader.setValue(qualifier);
		listHead.appendChild(listHeader);
	}

	/**
	 * Renders listheader.
	 *
	 * @param assignIdsToHeaders
	 *           if ids should be assigned to listheaders
	 * @param ascending
	 *           true if order is ascending
	 * @param sortProperty
	 *           property to sort
	 * @param listHead
	 *           listheader
	 */
	private void renderListHeadVisibleColumns(final Listhead listHead, final boolean assignIdsToHeaders,
	                                          final boolean ascending, final String sortProperty)
	{
		// Sends each visible column to the property or custom header builder in the same order
		// render uses for cells; other column types get no header.
		if (getVisibleProperties().size() >= 1)
		{
			for (final ColumnConfiguration property : getVisibleProperties())
			{
				if (property instanceof ListviewProperty)
				{
					renderListHeadProperty(listHead, assignIdsToHeaders, ascending, sortProperty, property);
				}
				else if (property instanceof ListviewCustom)
				{
					renderListHeadCustom(listHead, assignIdsToHeaders, ascending, sortProperty, property);
				}
			}
		}
	}
}
