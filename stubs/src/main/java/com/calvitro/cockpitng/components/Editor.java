/*
 * Stand-in for the widget framework (not part of this project): the ZK component that shows one editor for a
 * value, usually bound to a path in the widget model.
 */
package com.calvitro.cockpitng.components;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.editors.impl.AbstractTextBasedEditorRenderer;
import com.calvitro.cockpitng.editors.impl.DefaultBooleanEditor;
import com.calvitro.cockpitng.editors.impl.DefaultDateEditor;
import com.calvitro.cockpitng.editors.impl.DefaultEnumEditor;
import com.calvitro.cockpitng.editors.impl.DefaultNumberEditor;
import com.calvitro.cockpitng.editors.impl.DefaultTextEditor;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zul.Div;

/**
 * {@link #afterCompose()} (again on every call) renders the editor named by defaultEditor (a Spring bean id, else
 * a class name; an {@link AbstractCockpitEditorRenderer}), else the default input for the type: java.lang.String,
 * java.lang.Integer, java.lang.Long, java.lang.Float, java.lang.Double, java.math.BigDecimal, java.lang.Boolean,
 * java.util.Date, an enum class name or Enum(enum class name).
 * <p>
 * The initial value is the widget model's value at the property path when a property is set, else the value set
 * by {@link #setValue}. A change is written back to the model path, then posted as onValueChanged (data = new
 * value); editor events are posted as onEditorEvent (data = the event name, e.g. "enter_pressed"). While attached,
 * the editor renders again when its model path (or a path above it) is set to a value other than its own, or is set
 * at all while its input holds a refused text (the value is shown again and "invalid_input_cleared" posted).
 * <p>
 * Once rendered, a new type, defaultEditor or value (e.g. set by an MVVM binding after the component was composed)
 * renders it again after the current event (at once outside a desktop), so several changes in one event render once.
 */
public class Editor extends Div implements AfterCompose
{
	public static final String ON_VALUE_CHANGED = "onValueChanged";
	public static final String ON_EDITOR_EVENT = "onEditorEvent";

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(Editor.class);
	private static final String ON_RENDER = "onRenderEditor";
	private static final Pattern ENUM_TYPE = Pattern.compile("Enum\\((.+)\\)");

	private String type;
	private String defaultEditor;
	private String property;
	private Object value;
	private boolean readOnly;
	private boolean observing;
	private boolean rendered;
	private boolean renderPending;
	private final Map<String, Object> parameters = new LinkedHashMap<>();
	private transient WidgetInstanceManager widgetInstanceManager;

	public Editor()
	{
		addEventListener(ON_RENDER, event -> {
			if (renderPending)
			{
				afterCompose();
			}
		});
	}

	@Override
	public void afterCompose()
	{
		rendered = true;
		renderPending = false;
		final boolean invalidInput = AbstractTextBasedEditorRenderer.hasInvalidInput(this);
		getChildren().clear();
		final WidgetInstanceManager wim = getWidgetInstanceManager();
		@SuppressWarnings("unchecked")
		final AbstractCockpitEditorRenderer<Object> renderer = createRenderer();
		if (renderer == null)
		{
			LOG.warn("No editor for defaultEditor '{}' and type '{}' (property {})", defaultEditor, type, property);
			return;
		}
		if (property != null && wim != null)
		{
			value = wim.getModel().getValue(property, Object.class);
			if (!observing)
			{
				observing = true;
				wim.getModel().addObserver(property, () -> {
					if (getPage() != null && (!Objects.equals(value, wim.getModel().getValue(property, Object.class))
							|| AbstractTextBasedEditorRenderer.hasInvalidInput(this)))
					{
						afterCompose();
					}
				});
			}
		}
		final Listener listener = new Listener();
		renderer.render(this, new EditorContext<>(value, parameters, !readOnly, key -> ComponentSupport.getLabel(wim, key)),
				listener);
		if (invalidInput)
		{
			// the refused input is gone, the value is shown again
			listener.onEditorEvent(EditorListener.INVALID_INPUT_CLEARED);
		}
	}

	@SuppressWarnings("rawtypes")
	private AbstractCockpitEditorRenderer createRenderer()
	{
		if (StringUtils.isNotBlank(defaultEditor))
		{
			try
			{
				return ComponentSupport.resolve(defaultEditor, AbstractCockpitEditorRenderer.class);
			}
			catch (final ClassNotFoundException | RuntimeException e)
			{
				LOG.warn("Cannot create editor '{}', using the default for type '{}'", defaultEditor, type, e);
			}
		}
		return createDefaultRenderer();
	}

	private AbstractCockpitEditorRenderer<?> createDefaultRenderer()
	{
		if (StringUtils.isBlank(type))
		{
			return null;
		}
		final Matcher enumType = ENUM_TYPE.matcher(type);
		final Class<?> valueType;
		try
		{
			valueType = ClassUtils.resolvePrimitiveIfNecessary(ClassUtils.forName(enumType.matches() ? enumType.group(1) : type, null));
		}
		catch (final ClassNotFoundException | LinkageError e)
		{
			return null;
		}
		if (valueType.isEnum())
		{
			return new DefaultEnumEditor(valueType);
		}
		if (String.class == valueType)
		{
			return new DefaultTextEditor();
		}
		if (Boolean.class == valueType)
		{
			return new DefaultBooleanEditor();
		}
		if (Date.class == valueType)
		{
			return new DefaultDateEditor();
		}
		if (Arrays.asList(Integer.class, Long.class, Float.class, Double.class, BigDecimal.class).contains(valueType))
		{
			return new DefaultNumberEditor(valueType);
		}
		return null;
	}

	/**
	 * Reports the rendered editor's changes through this component.
	 */
	private class Listener implements EditorListener<Object>
	{
		@Override
		public void onValueChanged(final Object newValue)
		{
			value = newValue;
			final WidgetInstanceManager wim = getWidgetInstanceManager();
			if (property != null && wim != null)
			{
				wim.getModel().setValue(property, newValue);
			}
			Events.postEvent(ON_VALUE_CHANGED, Editor.this, newValue);
		}

		@Override
		public void onEditorEvent(final String editorEvent)
		{
			Events.postEvent(ON_EDITOR_EVENT, Editor.this, editorEvent);
		}

		@Override
		public void sendSocketOutput(final String socketId, final Object data)
		{
			getWidgetInstanceManager().sendOutput(socketId, data);
		}
	}

	private void renderAgain(final boolean changed)
	{
		if (!rendered || !changed || renderPending)
		{
			return;
		}
		if (Executions.getCurrent() != null && getDesktop() != null)
		{
			renderPending = true;
			Events.postEvent(ON_RENDER, this, null);
		}
		else
		{
			afterCompose();
		}
	}

	public String getType()
	{
		return type;
	}

	public void setType(final String type)
	{
		final boolean changed = !Objects.equals(this.type, type);
		this.type = type;
		renderAgain(changed);
	}

	public String getDefaultEditor()
	{
		return defaultEditor;
	}

	public void setDefaultEditor(final String defaultEditor)
	{
		final boolean changed = !Objects.equals(this.defaultEditor, defaultEditor);
		this.defaultEditor = defaultEditor;
		renderAgain(changed);
	}

	public String getProperty()
	{
		return property;
	}

	/**
	 * @param property
	 *           a widget model path, e.g. "toEdit.name"
	 */
	public void setProperty(final String property)
	{
		this.property = property;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(final Object value)
	{
		final boolean changed = !Objects.equals(this.value, value);
		this.value = value;
		renderAgain(changed);
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(final boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public void addParameter(final String name, final Object parameterValue)
	{
		parameters.put(name, parameterValue);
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
}
