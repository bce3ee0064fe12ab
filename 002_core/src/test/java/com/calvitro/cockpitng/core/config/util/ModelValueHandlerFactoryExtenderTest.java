package com.calvitro.cockpitng.core.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.expression.EvaluationException;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.oms.domain.order.OrderLine;


/**
 * The extender as the program's Spring XML joins it: PropertyAwareDtoAccessor added to the evaluationContextFactory,
 * so that the value lookups (objectValueService) read a PropertyAwareDto's properties, and taken out again.
 */
public class ModelValueHandlerFactoryExtenderTest
{
	@Test
	public void dtoPropertiesAreReadThroughTheAddedAccessorUntilItIsRemoved()
	{
		final ApplicationContext context = ZkTestSupport.getApplicationContext();
		final ObjectValueService values = context.getBean("objectValueService", ObjectValueService.class);
		final ModelValueHandlerFactoryExtender extender = context.getBean(ModelValueHandlerFactoryExtender.class);
		// an order line: its free-form properties are its attributes
		final OrderLine dto = new OrderLine();
		dto.setSkuId("SKU_100");
		dto.setProperty("attribute1", "Gift wrap");

		assertEquals("Gift wrap", values.getValue("attribute1", dto));
		assertEquals("SKU_100", values.getValue("skuId", dto));

		extender.removeAll();
		try
		{
			values.getValue("attribute1", dto);
			fail("without the accessor a dto property is no property");
		}
		catch (final EvaluationException expected)
		{
			assertEquals("SKU_100", values.getValue("skuId", dto));
		}
		finally
		{
			extender.addAll();
		}
		assertEquals("Gift wrap", values.getValue("attribute1", dto));
	}
}
