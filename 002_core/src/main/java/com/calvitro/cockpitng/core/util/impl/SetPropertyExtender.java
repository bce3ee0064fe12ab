package com.calvitro.cockpitng.core.util.impl;

import java.util.HashSet;
import java.util.Set;

/**
 * Allow to extend set type on the property of the parent bean
 *
 * <pre>
 * <p><b>Example:</b></p>
 *
 * {@code
 * <bean id="issuesPropertyExtender" class="com.calvitro.cockpitng.core.util.impl.SetPropertyExtender">
 * 	<property name="parentBean" ref="issueListConfig"/>
 * 	<property name="propertyName" value="custom" />
 * 	<property name="additionalValues">
 * 		<set>
 *        <ref bean="item-merge.rel.ui.issue" />
 *      </set>
 * 	</property>
 * </bean>}
 * </pre>
 */
public class SetPropertyExtender<V> extends AbstractCollectionPropertyExtender<Object, Set<Object>>
{
	/**
	 * Duplicates collapse and no order is kept, because no sort is applied.
	 */
	@Override
	protected Set<Object> createEmptyResult()
	{
		return new HashSet<>();
	}
}
