/* Stand-in for the widget framework (not part of this project): SpEL values on objects, in contexts from the evaluation context factory. */
package com.calvitro.cockpitng.type.impl;

import com.calvitro.cockpitng.core.expression.EvaluationContextFactory;
import com.calvitro.cockpitng.type.ObjectValueService;

import org.springframework.expression.EvaluationException;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParseException;
import org.springframework.expression.spel.standard.SpelExpressionParser;

public class DefaultObjectValueService implements ObjectValueService
{
	private final ExpressionParser parser = new SpelExpressionParser();
	private EvaluationContextFactory evaluationContextFactory;

	@Override
	public Object getValue(final String expression, final Object object)
	{
		return parse(expression).getValue(evaluationContextFactory.createContext(object));
	}

	@Override
	public void setValue(final String expression, final Object object, final Object value)
	{
		parse(expression).setValue(evaluationContextFactory.createContext(object), value);
	}

	/**
	 * A malformed expression is reported as an {@link EvaluationException} too.
	 */
	private Expression parse(final String expression)
	{
		try
		{
			return parser.parseExpression(expression);
		}
		catch (final ParseException e)
		{
			throw new EvaluationException(e.getMessage(), e);
		}
	}

	public void setEvaluationContextFactory(final EvaluationContextFactory evaluationContextFactory)
	{
		this.evaluationContextFactory = evaluationContextFactory;
	}
}
