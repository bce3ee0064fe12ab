package com.calvitro.cockpitng.core.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.expression.EvaluationException;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.commons.dto.PropertyAwareDto;


/**
 * The extender as the program's Spring XML joins it: PropertyAwareDtoAccessor added to the evaluationContextFactory,
 * so that the value lookups (objectValueService) read a PropertyAwareDto's properties, and taken out again.
 */
public class ModelValueHandlerFactoryExtenderTest
{
	/** A transfer object with one bean property (code) and free-form properties. */
	public static class SampleDto implements PropertyAwareDto
	{
		private final Map<String, String> properties = new HashMap<>();

		public String getCode()
		{
			return "bean code";
		}

		@Override
		public String getProperty(final String name)
		{
			return properties.get(name);
		}

		@Override
		public void setProperty(final String name, final String value)
		{
			properties.put(name, value);
		}
	}

	@Test
	public void dtoPropertiesAreReadThroughTheAddedAccessorUntilItIsRemoved()
	{
		final ApplicationContext context = ZkTestSupport.getApplicationContext();
		final ObjectValueService values = context.getBean("objectValueService", ObjectValueService.class);
		final ModelValueHandlerFactoryExtender extender = context.getBean(ModelValueHandlerFactoryExtender.class);
		final SampleDto dto = new SampleDto();
		dto.setProperty("carrier", "UPS");
		dto.setProperty("code", "dto code");

		assertEquals("UPS", values.getValue("carrier", dto));
		assertEquals("bean code", values.getValue("code", dto));

		extender.removeAll();
		try
		{
			values.getValue("carrier", dto);
			fail("without the accessor a dto property is no property");
		}
		catch (final EvaluationException expected)
		{
			assertEquals("bean code", values.getValue("code", dto));
		}
		finally
		{
			extender.addAll();
		}
		assertEquals("UPS", values.getValue("carrier", dto));
	}
}
