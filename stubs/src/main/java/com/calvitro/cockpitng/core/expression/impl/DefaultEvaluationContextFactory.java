/* Stand-in for the widget framework (not part of this project): SpEL contexts whose property accessors are the additional ones, then map keys, then bean properties. */
package com.calvitro.cockpitng.core.expression.impl;

import com.calvitro.cockpitng.core.expression.EvaluationContextFactory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.PropertyAccessor;
import org.springframework.expression.spel.support.ReflectivePropertyAccessor;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class DefaultEvaluationContextFactory implements EvaluationContextFactory
{
	private List<PropertyAccessor> additionalPropertyAccessors = new ArrayList<>();

	@Override
	public EvaluationContext createContext(final Object root)
	{
		final StandardEvaluationContext context = new StandardEvaluationContext(root);
		final List<PropertyAccessor> accessors = new ArrayList<>();
		if (additionalPropertyAccessors != null)
		{
			accessors.addAll(additionalPropertyAccessors);
		}
		accessors.add(new MapAccessor());
		accessors.add(new ReflectivePropertyAccessor());
		context.setPropertyAccessors(accessors);
		return context;
	}

	public List<PropertyAccessor> getAdditionalPropertyAccessors()
	{
		return additionalPropertyAccessors;
	}

	public void setAdditionalPropertyAccessors(final List<PropertyAccessor> additionalPropertyAccessors)
	{
		this.additionalPropertyAccessors = additionalPropertyAccessors;
	}
}
