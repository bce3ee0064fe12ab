/*
 * For each listed view model, gathers the bean property names that Introspector derives from its
 * accessors. It then reads the NotifyChange names on every public method that also carries
 * Command. Each name that is neither "*" nor one of those properties is recorded as "Class.method:
 * name". All view models are checked before the single assert, so one failing run reports every
 * mismatch.
 */
package com.calvitro.omsadmin.widgets;

import static org.junit.Assert.assertEquals;

import com.calvitro.omsadmin.widgets.ats.OmsATSConfigurationVM;
import com.calvitro.omsadmin.widgets.ats.OmsAtsConfigurationListVM;
import com.calvitro.omsadmin.widgets.inventory.OmsInventoryListStatusVM;
import com.calvitro.omsadmin.widgets.inventory.OmsInventoryRuleVM;
import com.calvitro.omsadmin.widgets.inventory.OmsInventoryStatusVM;
import com.calvitro.omsadmin.widgets.order.orderlinequantity.OmsOrderLineQuantityStatusManagerVM;
import com.calvitro.omsadmin.widgets.order.sourcing.OmsSourcingStrategiesVM;
import com.calvitro.omsadmin.widgets.preferences.attribute.AttributeConfigurationVM;
import com.calvitro.omsadmin.widgets.preferences.tenant.TenantPreferencesVM;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.NotifyChange;

/**
 * What a command tells the view has changed must be a property the view can load (e.g. the Clear button's
 * clearDisabled after a cancelled confirmation), else the view keeps showing the old state.
 */
public class NotifyChangeTest
{
	@Test
	public void commandsNotifyPropertiesTheViewModelsHave() throws Exception
	{
		final List<String> unknown = new ArrayList<>();
		for (final Class<?> vm : Arrays.asList(OmsAtsConfigurationListVM.class, OmsATSConfigurationVM.class,
				OmsInventoryListStatusVM.class, OmsInventoryStatusVM.class, OmsInventoryRuleVM.class,
				OmsOrderLineQuantityStatusManagerVM.class, OmsSourcingStrategiesVM.class, TenantPreferencesVM.class,
				AttributeConfigurationVM.class))
		{
			final List<String> properties = new ArrayList<>();
			// A name counts as loadable only if it has a getX, isX or setX accessor; for example,
			// isClearDisabled gives clearDisabled.
			for (final PropertyDescriptor property : Introspector.getBeanInfo(vm).getPropertyDescriptors())
			{
				properties.add(property.getName());
			}
			// getMethods returns public methods only, inherited ones included, so command methods
			// that are not public are not checked.
			for (final Method method : vm.getMethods())
			{
				if (method.isAnnotationPresent(Command.class) && method.isAnnotationPresent(NotifyChange.class))
				{
					// "*" notifies every property and names no single one, so it is skipped.
					Arrays.stream(method.getAnnotation(NotifyChange.class).value())
							.filter(name -> !"*".equals(name) && !properties.contains(name))
							.forEach(name -> unknown.add(vm.getSimpleName() + "." + method.getName() + ": " + name));
				}
			}
		}
		// Comparing against an empty list makes a failure print every unknown entry at once.
		assertEquals(new ArrayList<String>(), unknown);
	}
}
