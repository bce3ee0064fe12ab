/*
 * Stand-in for the widget framework (not part of this project): builds the widgets of the application layout on a
 * ZK page: slot, WidgetInstanceManager, controller or view model, view.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.components.Widgetslot;
import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.events.impl.DefaultCockpitEvent;
import com.calvitro.cockpitng.core.ui.WidgetInstance;
import com.calvitro.cockpitng.engine.layout.ApplicationLayout;
import com.calvitro.cockpitng.util.impl.DefaultWidgetViewModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.metainfo.PageDefinition;
import org.zkoss.zk.ui.util.Composer;
import org.zkoss.zul.Div;
import org.zkoss.zul.LayoutRegion;

/**
 * For each widget (in layout order): the widget goes into the component whose id is its "slot" (a region of the
 * shell - for a border-layout region, into the region's only child, a Div created when missing - or a
 * &lt;widgetslot&gt; of a widget built before), else into a Div appended to the page; in a container slot of the layout
 * only the first widget placed there is visible at first (see {@link WidgetRegistry}). It gets a
 * {@link Widgetslot} (an ID space) and a {@link DefaultWidgetInstanceManager}; then
 * <ul>
 * <li>a controller that is a ZK composer (DefaultWidgetController) is applied to the root of the view after the view
 * is created;</li>
 * <li>a view model is created and wired first; the view binds it with
 * {@code viewModel="@id('vm') @init(widgetViewModel)"};</li>
 * <li>a controller of any other class is created and its {@code @WireVariable} fields wired.</li>
 * </ul>
 * The view is a zul file read from the classpath (the layout's "view"); a widget without view gets an empty Div. The
 * variables "widgetInstanceManager" and "widgetViewModel" are visible in the view.
 */
public final class WidgetBuilder
{
	private static final Logger LOG = LoggerFactory.getLogger(WidgetBuilder.class);
	private static final String HOLDER_ATTRIBUTE = WidgetBuilder.class.getName() + ".holder";
	private static final String BOOKMARK_EVENT = "onBookmarkChange";

	private WidgetBuilder()
	{
	}

	/**
	 * Builds every widget of the application layout (classpath backoffice-layout.xml) on the page. Data a widget
	 * sends while the layout is built to a widget listed later reaches it once all widgets are built.
	 */
	public static WidgetRegistry buildLayout(final Page page) throws Exception
	{
		final WidgetRegistry registry = WidgetRegistry.getOrCreate(page.getDesktop(), ApplicationLayout.load());
		getHolder(page);
		registry.startBuilding();
		for (final Widget widget : registry.getLayout().getWidgets())
		{
			build(registry, widget, page);
		}
		registry.endBuilding();
		return registry;
	}

	/**
	 * Builds one widget on the page and registers it in the registry.
	 */
	public static BuiltWidget build(final WidgetRegistry registry, final Widget widget, final Page page) throws Exception
	{
		final Widgetslot slot = createSlot(widget, page);
		if (registry.getLayout().isContainer(widget.getSlot()))
		{
			slot.setVisible(registry.getLayout().getWidgets().stream().filter(w -> widget.getSlot().equals(w.getSlot()))
					.findFirst().orElse(widget) == widget);
		}
		final WidgetInstance instance = new WidgetInstance(widget);
		slot.setWidgetInstance(instance);
		final DefaultWidgetInstanceManager wim = new DefaultWidgetInstanceManager(instance, slot, registry);
		slot.setAttribute(WidgetWiring.WIDGET_INSTANCE_MANAGER, wim);

		final boolean viewModel = StringUtils.isNotBlank(widget.getViewModel());
		final String className = viewModel ? widget.getViewModel() : widget.getController();
		if (StringUtils.isBlank(className))
		{
			throw new IllegalStateException(widget + " has neither controller nor viewModel");
		}
		final Object target = Class.forName(className.trim(), true, classLoader()).getDeclaredConstructor().newInstance();
		final BuiltWidget built = new BuiltWidget(widget, target, wim);
		registry.register(widget.getId(), built);

		if (viewModel)
		{
			WidgetWiring.wireVariables(target, slot, null, wim);
			if (target instanceof DefaultWidgetViewModel)
			{
				((DefaultWidgetViewModel) target).setWidgetInstanceManager(wim);
			}
			slot.setAttribute(WidgetWiring.WIDGET_VIEW_MODEL, target);
		}
		final Component root = createView(widget, slot, wim, viewModel ? target : null);
		built.setRoot(root);
		if (!viewModel)
		{
			if (target instanceof Composer)
			{
				((Composer<Component>) target).doAfterCompose(root);
			}
			else
			{
				WidgetWiring.wireVariables(target, slot, root, wim);
			}
		}
		LOG.debug("Built {} ({})", widget, className);
		return built;
	}

	private static Widgetslot createSlot(final Widget widget, final Page page)
	{
		Component place = StringUtils.isBlank(widget.getSlot()) ? null : findById(page, widget.getSlot().trim());
		if (place == null)
		{
			if (StringUtils.isNotBlank(widget.getSlot()))
			{
				LOG.warn("{}: no component with the id '{}' on the page; the widget goes to the end of the page", widget,
						widget.getSlot());
			}
			place = getHolder(page);
		}
		if (place instanceof LayoutRegion)
		{
			// a border-layout region holds one child: the widgets go into a Div in it
			if (place.getFirstChild() == null)
			{
				final Div container = new Div();
				container.setVflex("1");
				place.appendChild(container);
			}
			place = place.getFirstChild();
		}
		if (place instanceof Widgetslot && ((Widgetslot) place).getWidgetInstance() == null
				&& place.getChildren().isEmpty())
		{
			return (Widgetslot) place;
		}
		final Widgetslot slot = new Widgetslot();
		place.appendChild(slot);
		return slot;
	}

	private static Component createView(final Widget widget, final Widgetslot slot, final DefaultWidgetInstanceManager wim,
			final Object viewModel) throws Exception
	{
		if (StringUtils.isBlank(widget.getView()))
		{
			final Div root = new Div();
			slot.appendChild(root);
			return root;
		}
		final String resource = StringUtils.removeStart(widget.getView().trim(), "/");
		final Execution execution = Executions.getCurrent();
		final PageDefinition definition;
		try (InputStream in = classLoader().getResourceAsStream(resource))
		{
			if (in == null)
			{
				throw new IllegalStateException(widget + ": view not found on the classpath: " + resource);
			}
			final Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			definition = execution.getPageDefinitionDirectly(reader, "zul");
		}
		final Map<String, Object> args = new HashMap<>();
		args.put(WidgetWiring.WIDGET_INSTANCE_MANAGER, wim);
		args.put(WidgetWiring.WIDGET_VIEW_MODEL, viewModel);
		execution.createComponents(definition, slot, args);
		if (slot.getFirstChild() == null)
		{
			throw new IllegalStateException(widget + ": the view " + resource + " creates no component");
		}
		return slot.getFirstChild();
	}

	/**
	 * @return the first component with the id on the page (depth first, through every ID space)
	 */
	private static Component findById(final Page page, final String id)
	{
		for (final Component root : page.getRoots())
		{
			final Component found = findById(root, id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private static Component findById(final Component component, final String id)
	{
		if (id.equals(component.getId()))
		{
			return component;
		}
		for (final Component child : component.getChildren())
		{
			final Component found = findById(child, id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The Div at the end of the page for widgets without slot. It also publishes the browser's bookmark changes as
	 * the global cockpit event "onBookmarkChange" (data: the ZK BookmarkEvent).
	 */
	private static Component getHolder(final Page page)
	{
		Component holder = (Component) page.getAttribute(HOLDER_ATTRIBUTE);
		if (holder == null)
		{
			holder = new Div();
			holder.setPage(page);
			holder.addEventListener(Events.ON_BOOKMARK_CHANGE, event -> {
				final WidgetRegistry registry = WidgetRegistry.getIfAny(page.getDesktop());
				if (registry != null)
				{
					registry.publishGlobalEvent(new DefaultCockpitEvent(BOOKMARK_EVENT, event, null));
				}
			});
			page.setAttribute(HOLDER_ATTRIBUTE, holder);
		}
		return holder;
	}

	private static ClassLoader classLoader()
	{
		return Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader()
				: WidgetBuilder.class.getClassLoader();
	}
}
