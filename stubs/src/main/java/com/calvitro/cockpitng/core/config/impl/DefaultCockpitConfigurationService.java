/* Stand-in for the widget framework (not part of this project): the configuration service. */
package com.calvitro.cockpitng.core.config.impl;

import com.calvitro.cockpitng.core.config.CockpitConfigurationAdapter;
import com.calvitro.cockpitng.core.config.CockpitConfigurationContextStrategy;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationFallbackStrategy;
import com.calvitro.cockpitng.core.config.CockpitConfigurationNotFoundException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.WidgetConfigurationContextDecorator;
import com.calvitro.cockpitng.core.ui.WidgetInstance;

import java.beans.Introspector;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads every {@code <config>} file found at {@link #setConfigLocation(String)} (default
 * {@code classpath*:config/*-config.xml}). Each {@code <context attr="value" ...>} child of the root holds a JAXB element.
 * <p>
 * A context matches a request when every attribute it names matches the requested value of that attribute (a missing
 * requested value counts as ""), directly or through one of the parent values given by the
 * {@link CockpitConfigurationContextStrategy} registered for the attribute name in {@link #setContextStrategies(Map)}
 * (plain equality when none is registered). When the configuration class is an {@link XmlRootElement}, the element in
 * the context must also carry that name. The most specific match wins: most attributes matched directly, then the
 * nearest parents; on a tie the first in file order. The match is unmarshalled anew on every load and passed through
 * the {@link CockpitConfigurationAdapter} beans of its type. Without a match the
 * {@link CockpitConfigurationFallbackStrategy} beans of that type are asked, else
 * {@link CockpitConfigurationNotFoundException} is thrown.
 * <p>
 * A stored configuration replaces, in memory, the element that a load for the same context would use (or is added as a
 * new context with the requested attributes); the files are not written.
 */
public class DefaultCockpitConfigurationService implements CockpitConfigurationService, ApplicationContextAware
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultCockpitConfigurationService.class);
	private static final String ROOT_ELEMENT = "config";
	private static final String CONTEXT_ELEMENT = "context";
	private static final String JAXB_DEFAULT = "##default";

	private static final CockpitConfigurationContextStrategy EQUALITY = new CockpitConfigurationContextStrategy()
	{
		@Override
		public List<String> getParentContexts(final String context)
		{
			return Collections.emptyList();
		}

		@Override
		public boolean valueMatches(final String contextValue, final String value)
		{
			return Objects.equals(contextValue, value);
		}
	};

	private String configLocation = "classpath*:config/*-config.xml";
	private Map<String, CockpitConfigurationContextStrategy> contextStrategies = new LinkedHashMap<>();
	private ApplicationContext applicationContext;
	private List<ContextEntry> entries;
	private final Map<Class<?>, JAXBContext> jaxbContexts = new ConcurrentHashMap<>();

	@Override
	public <C> C loadConfiguration(final ConfigContext context, final Class<C> configurationType)
			throws CockpitConfigurationException
	{
		final ContextEntry entry = findEntry(context, configurationType);
		if (entry != null)
		{
			C configuration = unmarshal(entry.element, configurationType);
			for (final CockpitConfigurationAdapter<C> adapter : getAdapters(configurationType))
			{
				configuration = adapter.adaptAfterLoad(context, configuration);
			}
			return configuration;
		}
		final C fallback = loadFallback(context, configurationType);
		if (fallback != null)
		{
			return fallback;
		}
		throw new CockpitConfigurationNotFoundException(
				"No configuration of " + configurationType.getName() + " for context [" + context + "]");
	}

	@Override
	public <C> C loadConfiguration(final ConfigContext context, final Class<C> configurationType,
			final WidgetInstance widgetInstance) throws CockpitConfigurationException
	{
		return loadConfiguration(buildConfigurationContext(context, configurationType, widgetInstance), configurationType);
	}

	@Override
	public <C> void storeConfiguration(final ConfigContext context, final C configuration) throws CockpitConfigurationException
	{
		@SuppressWarnings("unchecked")
		final Class<C> type = (Class<C>) configuration.getClass();
		C adapted = configuration;
		for (final CockpitConfigurationAdapter<C> adapter : getAdapters(type))
		{
			adapted = adapter.adaptBeforeStore(context, adapted);
		}
		synchronized (this)
		{
			final ContextEntry entry = findEntry(context, type);
			final QName name = entry != null ? qName(entry.element) : rootElementName(type);
			if (name == null)
			{
				throw new CockpitConfigurationException("Cannot store " + type.getName() + ": it has no element name");
			}
			final Element element = marshal(adapted, type, name);
			if (entry != null)
			{
				entry.element = element;
			}
			else
			{
				final Map<String, String> attributes = new LinkedHashMap<>();
				if (context != null)
				{
					for (final String attribute : context.getAttributeNames())
					{
						attributes.put(attribute, String.valueOf(context.getAttribute(attribute)));
					}
				}
				getEntries().add(new ContextEntry(attributes, element, "stored"));
			}
		}
	}

	@Override
	public <C> void storeConfiguration(final ConfigContext context, final C configuration, final WidgetInstance widgetInstance)
			throws CockpitConfigurationException
	{
		storeConfiguration(buildConfigurationContext(context, configuration.getClass(), widgetInstance), configuration);
	}

	@Override
	public <C> ConfigContext buildConfigurationContext(final ConfigContext context, final Class<C> configurationType,
			final WidgetInstance widgetInstance)
	{
		ConfigContext decorated = context;
		for (final WidgetConfigurationContextDecorator decorator : getBeans(WidgetConfigurationContextDecorator.class))
		{
			decorated = decorator.decorateContext(decorated, configurationType, widgetInstance);
		}
		return decorated;
	}

	// ---- matching

	protected ContextEntry findEntry(final ConfigContext context, final Class<?> configurationType)
	{
		final QName expectedName = rootElementName(configurationType);
		ContextEntry best = null;
		int[] bestScore = null;
		for (final ContextEntry entry : getEntries())
		{
			if (expectedName != null && !expectedName.equals(qName(entry.element)))
			{
				continue;
			}
			final int[] score = score(entry, context);
			if (score != null && (bestScore == null || score[0] > bestScore[0]
					|| (score[0] == bestScore[0] && score[1] < bestScore[1])))
			{
				best = entry;
				bestScore = score;
			}
		}
		if (best != null)
		{
			LOG.debug("Context [{}] of {} matched {} {}", context, configurationType.getSimpleName(), best.source,
					best.attributes);
		}
		// Only this single best entry is used. The framework instead merges the contexts that
		// match a request, following their merge-by attribute, and joins list entries by their
		// @Mergeable keys. This stub merges nothing and never reads @Mergeable.
		return best;
	}

	/**
	 * @return null when the entry does not match, else {attributes matched directly, sum of the parent levels}
	 */
	private int[] score(final ContextEntry entry, final ConfigContext context)
	{
		int direct = 0;
		int parentLevels = 0;
		for (final Map.Entry<String, String> attribute : entry.attributes.entrySet())
		{
			final Object requested = context == null ? null : context.getAttribute(attribute.getKey());
			final int level = matchLevel(getStrategy(attribute.getKey()), attribute.getValue(),
					requested == null ? "" : String.valueOf(requested));
			if (level < 0)
			{
				return null;
			}
			if (level == 0)
			{
				direct++;
			}
			parentLevels += level;
		}
		return new int[] { direct, parentLevels };
	}

	/**
	 * 0 when the context value matches the requested value, n when it matches a parent n steps away, -1 otherwise.
	 */
	private static int matchLevel(final CockpitConfigurationContextStrategy strategy, final String contextValue,
			final String value)
	{
		final List<String> candidates = new ArrayList<>();
		final List<Integer> levels = new ArrayList<>();
		candidates.add(value);
		levels.add(0);
		for (int i = 0; i < candidates.size(); i++)
		{
			if (strategy.valueMatches(contextValue, candidates.get(i)))
			{
				return levels.get(i);
			}
			final List<String> parents = strategy.getParentContexts(candidates.get(i));
			if (parents != null)
			{
				for (final String parent : parents)
				{
					if (!candidates.contains(parent))
					{
						candidates.add(parent);
						levels.add(levels.get(i) + 1);
					}
				}
			}
		}
		return -1;
	}

	private CockpitConfigurationContextStrategy getStrategy(final String attribute)
	{
		final CockpitConfigurationContextStrategy strategy = contextStrategies == null ? null : contextStrategies.get(attribute);
		return strategy == null ? EQUALITY : strategy;
	}

	// ---- adapters, fallbacks, beans

	@SuppressWarnings("unchecked")
	private <C> List<CockpitConfigurationAdapter<C>> getAdapters(final Class<C> type)
	{
		final List<CockpitConfigurationAdapter<C>> result = new ArrayList<>();
		for (final CockpitConfigurationAdapter<?> adapter : getBeans(CockpitConfigurationAdapter.class))
		{
			if (adapter.getSupportedType() != null && adapter.getSupportedType().isAssignableFrom(type))
			{
				result.add((CockpitConfigurationAdapter<C>) adapter);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private <C> C loadFallback(final ConfigContext context, final Class<C> type) throws CockpitConfigurationException
	{
		for (final CockpitConfigurationFallbackStrategy<?> fallback : getBeans(CockpitConfigurationFallbackStrategy.class))
		{
			final Class<?> supported = ResolvableType.forClass(fallback.getClass())
					.as(CockpitConfigurationFallbackStrategy.class).getGeneric(0).resolve();
			if (supported == null || type.isAssignableFrom(supported) || supported.isAssignableFrom(type))
			{
				final Object result = ((CockpitConfigurationFallbackStrategy<C>) fallback).loadFallbackConfiguration(context, type);
				if (type.isInstance(result))
				{
					LOG.debug("Fallback configuration of {} for [{}] from {}", type.getSimpleName(), context,
							fallback.getClass().getName());
					return (C) result;
				}
			}
		}
		return null;
	}

	private <T> List<T> getBeans(final Class<T> type)
	{
		if (applicationContext == null)
		{
			return Collections.emptyList();
		}
		final List<T> beans = new ArrayList<>(applicationContext.getBeansOfType(type).values());
		AnnotationAwareOrderComparator.sort(beans);
		return beans;
	}

	// ---- XML

	protected synchronized List<ContextEntry> getEntries()
	{
		if (entries == null)
		{
			final List<ContextEntry> loaded = new CopyOnWriteArrayList<>();
			try
			{
				final Resource[] resources = new PathMatchingResourcePatternResolver().getResources(configLocation);
				final DocumentBuilder builder = newDocumentBuilder();
				for (final Resource resource : resources)
				{
					try (InputStream in = resource.getInputStream())
					{
						final int before = loaded.size();
						readConfig(builder.parse(in), resource.getDescription(), loaded);
						LOG.info("Read {} configuration contexts from {}", loaded.size() - before, resource.getDescription());
					}
					catch (final SAXException | IOException e)
					{
						LOG.error("Cannot read configuration " + resource.getDescription(), e);
					}
				}
			}
			catch (final IOException e)
			{
				LOG.error("Cannot find configuration files " + configLocation, e);
			}
			entries = loaded;
		}
		return entries;
	}

	private static void readConfig(final Document document, final String source, final List<ContextEntry> target)
	{
		final Element root = document.getDocumentElement();
		if (!ROOT_ELEMENT.equals(localName(root)))
		{
			LOG.warn("{}: root element is <{}>, expected <{}>; skipped", source, localName(root), ROOT_ELEMENT);
			return;
		}
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && CONTEXT_ELEMENT.equals(localName(node)))
			{
				final Map<String, String> attributes = new LinkedHashMap<>();
				final NamedNodeMap attributeNodes = node.getAttributes();
				for (int i = 0; i < attributeNodes.getLength(); i++)
				{
					final Attr attr = (Attr) attributeNodes.item(i);
					if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI()))
					{
						attributes.put(localName(attr), attr.getValue());
					}
				}
				for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
				{
					if (child instanceof Element)
					{
						target.add(new ContextEntry(attributes, (Element) child, source));
					}
				}
			}
		}
	}

	private <C> C unmarshal(final Element element, final Class<C> type) throws CockpitConfigurationException
	{
		try
		{
			return getJaxbContext(type).createUnmarshaller().unmarshal(element, type).getValue();
		}
		catch (final JAXBException e)
		{
			throw new CockpitConfigurationException("Cannot read configuration " + qName(element) + " as " + type.getName(), e);
		}
	}

	private <C> Element marshal(final C configuration, final Class<C> type, final QName name)
			throws CockpitConfigurationException
	{
		try
		{
			final Document document = newDocumentBuilder().newDocument();
			getJaxbContext(type).createMarshaller().marshal(new JAXBElement<>(name, type, configuration), document);
			return document.getDocumentElement();
		}
		catch (final JAXBException e)
		{
			throw new CockpitConfigurationException("Cannot store configuration " + type.getName(), e);
		}
	}

	private JAXBContext getJaxbContext(final Class<?> type) throws JAXBException
	{
		JAXBContext context = jaxbContexts.get(type);
		if (context == null)
		{
			context = JAXBContext.newInstance(type);
			jaxbContexts.put(type, context);
		}
		return context;
	}

	private static DocumentBuilder newDocumentBuilder()
	{
		try
		{
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder();
		}
		catch (final ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The element name of an {@link XmlRootElement} class, or null for any other class.
	 */
	private static QName rootElementName(final Class<?> type)
	{
		final XmlRootElement root = type.getAnnotation(XmlRootElement.class);
		if (root == null)
		{
			return null;
		}
		final String name = JAXB_DEFAULT.equals(root.name()) ? Introspector.decapitalize(type.getSimpleName()) : root.name();
		String namespace = root.namespace();
		if (JAXB_DEFAULT.equals(namespace))
		{
			final XmlSchema schema = type.getPackage() == null ? null : type.getPackage().getAnnotation(XmlSchema.class);
			namespace = schema == null ? "" : schema.namespace();
		}
		return new QName(namespace, name);
	}

	private static QName qName(final Element element)
	{
		return new QName(element.getNamespaceURI() == null ? "" : element.getNamespaceURI(), localName(element));
	}

	private static String localName(final Node node)
	{
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	// ---- properties

	public String getConfigLocation()
	{
		return configLocation;
	}

	public void setConfigLocation(final String configLocation)
	{
		this.configLocation = configLocation;
	}

	/**
	 * Attribute name to the strategy that matches its values.
	 */
	public Map<String, CockpitConfigurationContextStrategy> getContextStrategies()
	{
		return contextStrategies;
	}

	public void setContextStrategies(final Map<String, CockpitConfigurationContextStrategy> contextStrategies)
	{
		this.contextStrategies = contextStrategies;
	}

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
	}

	/**
	 * One JAXB element of a {@code <context>}, with that context's attributes.
	 */
	protected static class ContextEntry
	{
		private final Map<String, String> attributes;
		private volatile Element element;
		private final String source;

		ContextEntry(final Map<String, String> attributes, final Element element, final String source)
		{
			this.attributes = attributes;
			this.element = element;
			this.source = source;
		}
	}
}
