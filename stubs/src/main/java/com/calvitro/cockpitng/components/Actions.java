/*
 * Stand-in for the widget framework (not part of this project): the ZK component that shows the configured
 * actions of a widget as buttons.
 */
package com.calvitro.cockpitng.components;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.actions.impl.DefaultActionRenderer;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions.Action;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions.Group;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions.Parameter;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Messagebox;

/**
 * Loads the actions configuration (root element "actions") for the context given by {@link #setConfig} (e.g.
 * "component=listViewActions,type=Bin") and shows the actions of the group set by {@link #setGroup} (all groups
 * when none is set). An action-id and a renderer are a Spring bean id, else a class name. The action's input is
 * the widget model value at the action's property path, else the value set by {@link #setInputValue}; the buttons
 * are enabled by canPerform again whenever that model value or the input value changes. A click asks the
 * confirmation when needed, performs the action, sends the result's output sockets through the widget, sends the
 * data of a successful result on the widget's output socket named after the action's code (its action-id), and
 * posts onActionPerformed with the ActionResult.
 */
public class Actions extends Div implements AfterCompose
{
	public static final String ON_ACTION_PERFORMED = "onActionPerformed";

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(Actions.class);
	private static final String ON_RENDER = "onRenderActions";

	private String group;
	private String config;
	private Object inputValue;
	private transient WidgetInstanceManager widgetInstanceManager;
	private final transient List<ShownAction> shownActions = new ArrayList<>();
	private final Set<String> observedProperties = new HashSet<>();
	private boolean rendered;
	private boolean renderPending;

	public Actions()
	{
		addEventListener(ON_RENDER, event -> {
			if (renderPending)
			{
				render();
			}
		});
	}

	@Override
	public void afterCompose()
	{
		initialize();
	}

	/**
	 * Loads the configuration, shows the actions and (again) observes their model properties.
	 */
	public void initialize()
	{
		observedProperties.clear();
		render();
	}

	public void reload()
	{
		initialize();
	}

	private void render()
	{
		rendered = true;
		renderPending = false;
		getChildren().clear();
		shownActions.clear();
		for (final Action action : loadActions())
		{
			try
			{
				final CockpitAction<Object, Object> cockpitAction = ComponentSupport.resolve(action.getActionId(), CockpitAction.class);
				final DefaultActionRenderer<?, ?> renderer = action.getRenderer() == null ? new DefaultActionRenderer<>()
						: ComponentSupport.resolve(action.getRenderer(), DefaultActionRenderer.class);
				final ShownAction shown = new ShownAction(action, cockpitAction);
				shown.button = renderer.render(this, shown.createContext());
				shown.button.addEventListener(Events.ON_CLICK, event -> onClick(shown));
				shownActions.add(shown);
				observe(action.getProperty());
			}
			catch (final ClassNotFoundException | RuntimeException e)
			{
				LOG.error("Cannot show action '{}' ({})", action.getActionId(), config, e);
			}
		}
		refresh();
	}

	private List<Action> loadActions()
	{
		final List<Action> actions = new ArrayList<>();
		if (StringUtils.isBlank(config))
		{
			return actions;
		}
		final DefaultConfigContext context = new DefaultConfigContext();
		for (final String pair : config.split(","))
		{
			context.addAttribute(StringUtils.substringBefore(pair, "=").trim(), StringUtils.substringAfter(pair, "=").trim());
		}
		try
		{
			final WidgetInstanceManager wim = getWidgetInstanceManager();
			final com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions configuration = wim != null
					? wim.loadConfiguration(context, com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions.class)
					: BackofficeSpringUtil.<CockpitConfigurationService> getBean("cockpitConfigurationService").loadConfiguration(context,
							com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions.class);
			for (final Group configuredGroup : configuration.getGroups())
			{
				if (group == null || group.equals(configuredGroup.getQualifier()))
				{
					actions.addAll(configuredGroup.getActions());
				}
			}
		}
		catch (final CockpitConfigurationException e)
		{
			LOG.warn("No actions for {}: {}", config, e.getMessage());
		}
		return actions;
	}

	private void observe(final String property)
	{
		final WidgetInstanceManager wim = getWidgetInstanceManager();
		if (property != null && wim != null && observedProperties.add(property))
		{
			wim.getModel().addObserver(property, this::refresh);
		}
	}

	/**
	 * Enables each button by canPerform with the current input.
	 */
	private void refresh()
	{
		for (final ShownAction shown : shownActions)
		{
			boolean enabled;
			try
			{
				enabled = shown.action.canPerform(shown.createContext());
			}
			catch (final RuntimeException e)
			{
				LOG.debug("canPerform of '{}' failed", shown.actionConfig.getActionId(), e);
				enabled = false;
			}
			shown.button.setDisabled(!enabled);
		}
	}

	private void onClick(final ShownAction shown)
	{
		final ActionContext<Object> context = shown.createContext();
		if (!shown.action.canPerform(context))
		{
			return;
		}
		if (shown.action.needsConfirmation(context))
		{
			Messagebox.show(shown.action.getConfirmationMessage(context), shown.button.getLabel(), Messagebox.YES | Messagebox.NO,
					Messagebox.QUESTION, event -> {
						if (Messagebox.ON_YES.equals(event.getName()))
						{
							perform(shown, context);
						}
					});
		}
		else
		{
			perform(shown, context);
		}
	}

	private void perform(final ShownAction shown, final ActionContext<Object> context)
	{
		final ActionResult<Object> result = shown.action.perform(context);
		final WidgetInstanceManager wim = getWidgetInstanceManager();
		if (result != null && wim != null)
		{
			result.getOutputSocketsToSend().forEach(wim::sendOutput);
			if (ActionResult.SUCCESS.equals(result.getResultCode()))
			{
				wim.sendOutput(shown.actionConfig.getActionId(), result.getData());
			}
		}
		Events.postEvent(ON_ACTION_PERFORMED, this, result);
		refresh();
	}

	/**
	 * Once shown, a new configuration or group shows the actions again after the current event (at once outside a
	 * desktop), so several changes in one event load the configuration once.
	 */
	private void renderAgain()
	{
		if (!rendered)
		{
			return;
		}
		renderPending = true;
		if (Executions.getCurrent() != null && getDesktop() != null)
		{
			Events.postEvent(ON_RENDER, this, null);
		}
		else
		{
			render();
		}
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(final String group)
	{
		if (!Objects.equals(this.group, group))
		{
			this.group = group;
			renderAgain();
		}
	}

	public String getConfig()
	{
		return config;
	}

	/**
	 * @param config
	 *           the configuration context as "name=value" pairs separated by commas, or null for no actions
	 */
	public void setConfig(final String config)
	{
		if (!Objects.equals(this.config, config))
		{
			this.config = config;
			renderAgain();
		}
	}

	public Object getInputValue()
	{
		return inputValue;
	}

	public void setInputValue(final Object inputValue)
	{
		this.inputValue = inputValue;
		refresh();
	}

	/**
	 * @return the manager set here, else the one of the widget this component belongs to
	 */
	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return ComponentSupport.findWidgetInstanceManager(this, widgetInstanceManager);
	}

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	/**
	 * A configured action with its button.
	 */
	private final class ShownAction
	{
		private final Action actionConfig;
		private final CockpitAction<Object, Object> action;
		private Button button;

		private ShownAction(final Action actionConfig, final CockpitAction<Object, Object> action)
		{
			this.actionConfig = actionConfig;
			this.action = action;
		}

		private ActionContext<Object> createContext()
		{
			final WidgetInstanceManager wim = getWidgetInstanceManager();
			final Object data = actionConfig.getProperty() != null && wim != null
					? wim.getModel().getValue(actionConfig.getProperty(), Object.class)
					: inputValue;
			final Map<String, Object> parameters = new HashMap<>();
			for (final Parameter parameter : actionConfig.getParameters())
			{
				parameters.put(parameter.getName(), parameter.getValue());
			}
			return new ActionContext<>(data, actionConfig.getActionId(), parameters, key -> ComponentSupport.getLabel(wim, key),
					wim);
		}
	}
}
