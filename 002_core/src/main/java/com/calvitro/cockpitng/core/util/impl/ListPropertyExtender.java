package com.calvitro.cockpitng.core.util.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.core.OrderComparator;
import org.springframework.core.Ordered;

/**
 * Allow to extend list type on the property of the parent bean
 *
 * <pre>
 * <p><b>Example:</b></p>
 *
 * {@code
 * <bean id="issuesPropertyExtender" class="com.calvitro.cockpitng.core.util.impl.ListPropertyExtender">
 * 	<property name="parentBean" ref="issuesMainPageListConfig"/>
 * 	<property name="propertyName" value="visibleColumns" />
 * 	<property name="additionalValues">
 * 		<list>
 *          <bean class="org.springframework.beans.factory.config.PropertyPathFactoryBean">
 *            <property name="targetBeanName" value="pageColumnOwner" />
 *            <property name="propertyPath" value="ownerName" />
 *            <property name="label" value="Issue owner" />
 *            <property name="sortable" value="true"/>
 *          </bean>
 *        </list>
 * 	</property>
 * </bean>}
 * </pre>
 */
public class ListPropertyExtender<T> extends AbstractCollectionPropertyExtender<T, List<T>>
{

	/**
	 * Non-Ordered elements sort last as Integer.MAX_VALUE. Collections.sort is stable, so on equal
	 * order the original elements, added first, stay ahead of the additional ones. Example:
	 * original [x(5)] with additional [y(none), z(1)] gives [z, x, y].
	 */
	private Comparator<Object> comparator = OrderComparator.INSTANCE
			.withSourceProvider(obj -> obj instanceof Ordered ? obj : (Ordered) () -> Integer.MAX_VALUE);
	private boolean filtered;

	@Override
	protected List<T> createEmptyResult()
	{
		return new ArrayList<>();
	}

	@Override
	protected boolean filter(final T element)
	{
		// When filtered is set, additional elements already equal to an original element are
		// skipped, so they are not duplicated.
		return super.filter(element) || (isFiltered() && getOriginalValues() != null && getOriginalValues().contains(element));
	}

	@Override
	protected List<T> preparePropertyValue(List<T> result)
	{
		result = super.preparePropertyValue(result);
		// The sort runs over the merged list, so original elements are reordered too.
		Collections.sort(result, comparator);
		return result;
	}

	protected Comparator<Object> getComparator()
	{
		return comparator;
	}

	public void setComparator(final Comparator<Object> comparator)
	{
		this.comparator = comparator;
	}

	protected boolean isFiltered()
	{
		return filtered;
	}

	public void setFiltered(final boolean filtered)
	{
		this.filtered = filtered;
	}
}
