/*
 * Replacement for the OMS server (not part of this project): the in-memory store that stands in for the server's
 * database. One Spring singleton bean "omsStore"; the REST clients of the replacement work on it in the same process.
 */
package com.calvitro.oms.stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang.SerializationUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.api.PageInfo;
import com.calvitro.oms.api.PagedResults;
import com.calvitro.oms.domain.QueryObject;
import com.calvitro.oms.domain.QuerySorting;
import com.calvitro.oms.domain.SortDirection;
import com.calvitro.oms.domain.exception.EntityNotFoundException;


/**
 * Holds every entity by its class and id. At start it collects every singleton Spring bean that is an
 * {@link EntityDto} (the sample data files), keyed by the bean's class and {@link EntityDto#getId()}. Other objects
 * can be added with {@link #put(Class, String, Object)}.
 * <p>
 * The store hands out its own instances. The clients give their callers copies ({@link #copy(Object)}, a
 * serialization round trip, as the wire would), so the domain objects are Serializable.
 */
public class OmsStore implements ApplicationContextAware, SmartInitializingSingleton
{
	private final Map<Class<?>, Map<String, Object>> entities = new LinkedHashMap<>();
	private final AtomicLong sequence = new AtomicLong(1000);
	private ApplicationContext applicationContext;
	private boolean loaded;

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException
	{
		this.applicationContext = applicationContext;
	}

	@Override
	public void afterSingletonsInstantiated()
	{
		load();
	}

	/** Collects the EntityDto beans of the context, once (later calls do nothing). */
	public synchronized void load()
	{
		if (!loaded && applicationContext != null)
		{
			loaded = true;
			for (final EntityDto entity : applicationContext.getBeansOfType(EntityDto.class, false, true).values())
			{
				putEntity(entity);
			}
		}
	}

	/** Puts an entity under its own class and id. */
	@SuppressWarnings("unchecked")
	public <T extends EntityDto> T putEntity(final T entity)
	{
		return put((Class<T>) entity.getClass(), entity.getId(), entity);
	}

	/** @throws EntityNotFoundException when there is no entity of the type with the id */
	public <T> T get(final Class<T> type, final String id)
	{
		final T found = find(type, id);
		if (found == null)
		{
			throw new EntityNotFoundException(type.getSimpleName() + " with id '" + id + "' not found");
		}
		return found;
	}

	/** @return the entity, or null */
	public synchronized <T> T find(final Class<T> type, final String id)
	{
		final Map<String, Object> byId = entities.get(type);
		return byId == null || id == null ? null : type.cast(byId.get(id));
	}

	public synchronized <T> List<T> all(final Class<T> type)
	{
		final Map<String, Object> byId = entities.get(type);
		final List<T> list = new ArrayList<>();
		if (byId != null)
		{
			byId.values().forEach(e -> list.add(type.cast(e)));
		}
		return list;
	}

	public synchronized <T> T put(final Class<T> type, final String id, final T entity)
	{
		entities.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(id, entity);
		return entity;
	}

	/** @return the removed entity, or null */
	public synchronized <T> T remove(final Class<T> type, final String id)
	{
		final Map<String, Object> byId = entities.get(type);
		return byId == null ? null : type.cast(byId.remove(id));
	}

	/** A deep copy (serialization round trip) of a Serializable object or collection; null stays null. */
	@SuppressWarnings("unchecked")
	public static <T> T copy(final T object)
	{
		return object == null ? null : (T) SerializationUtils.clone((Serializable) object);
	}

	/** A page whose results are copies. */
	public static <T> PagedResults<T> copyPage(final PagedResults<T> page)
	{
		return new PagedResults<>(copy(new ArrayList<>(page.getResults())), page.getPageInfo());
	}

	/** A new id no stored entity has yet, e.g. nextId("SHP-") gives "SHP-1001". */
	public synchronized String nextId(final String prefix)
	{
		String id;
		do
		{
			id = prefix + sequence.incrementAndGet();
		}
		while (isUsed(id));
		return id;
	}

	private boolean isUsed(final String id)
	{
		return entities.values().stream().anyMatch(byId -> byId.containsKey(id));
	}

	/**
	 * Filters the items, sorts them by the query's sorting and cuts out the query's page (0-based page number; a page
	 * size below 1 means all).
	 *
	 * @param filter may be null (all items)
	 * @param query may be null (no sorting, all items)
	 */
	public static <T> PagedResults<T> page(final List<T> items, final Predicate<? super T> filter, final QueryObject<?> query)
	{
		List<T> list = filter == null ? new ArrayList<>(items) : items.stream().filter(filter).collect(Collectors.toList());
		final QuerySorting sorting = query == null ? null : query.getSorting();
		if (sorting != null && sorting.getProperty() != null)
		{
			final String property = toPropertyPath(sorting.getProperty());
			Comparator<Object> values = OmsStore::compareValues;
			if (sorting.getDirection() == SortDirection.DESC)
			{
				values = values.reversed();
			}
			// nulls last in both directions
			list.sort(Comparator.comparing(item -> readProperty(item, property), Comparator.nullsLast(values)));
		}
		final int total = list.size();
		final int pageSize = query == null || query.getPageSize() < 1 ? Math.max(total, 1) : query.getPageSize();
		final int pageNumber = query == null ? 0 : Math.max(query.getPageNumber(), 0);
		final int totalPages = (total + pageSize - 1) / pageSize;
		final int from = Math.min(pageNumber * pageSize, total);
		list = new ArrayList<>(list.subList(from, Math.min(from + pageSize, total)));

		final PageInfo pageInfo = new PageInfo();
		pageInfo.setPageNumber(pageNumber);
		pageInfo.setPreviousPage(Math.max(pageNumber - 1, 0));
		pageInfo.setNextPage(pageNumber + 1 < totalPages ? pageNumber + 1 : pageNumber);
		pageInfo.setTotalPages(totalPages);
		pageInfo.setTotalResults(total);
		return new PagedResults<>(list, pageInfo);
	}

	/** "ISSUE_DATE" (a sort-field enum name) becomes "issueDate"; a bean property path stays as it is. */
	static String toPropertyPath(final String sortProperty)
	{
		if (!sortProperty.equals(sortProperty.toUpperCase()))
		{
			return sortProperty;
		}
		final StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (final char c : sortProperty.toLowerCase().toCharArray())
		{
			if (c == '_')
			{
				upper = true;
			}
			else
			{
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}

	private static Object readProperty(final Object item, final String property)
	{
		final BeanWrapperImpl wrapper = new BeanWrapperImpl(item);
		wrapper.setAutoGrowNestedPaths(false);
		try
		{
			return wrapper.getPropertyValue(property);
		}
		catch (final BeansException e)
		{
			// a null on the way or an unknown property sorts like a null value
			return null;
		}
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private static int compareValues(final Object a, final Object b)
	{
		if (a instanceof String && b instanceof String)
		{
			return ((String) a).compareToIgnoreCase((String) b);
		}
		if (a instanceof Comparable && a.getClass().isInstance(b))
		{
			return ((Comparable) a).compareTo(b);
		}
		return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
	}
}
