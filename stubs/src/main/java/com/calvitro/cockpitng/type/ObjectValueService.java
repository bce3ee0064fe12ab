/* Stand-in for the widget framework (not part of this project): reads and writes values on objects with SpEL expressions. */
package com.calvitro.cockpitng.type;

/**
 * Both methods throw Spring's {@link org.springframework.expression.EvaluationException} when the expression fails.
 */
public interface ObjectValueService
{
	Object getValue(String expression, Object object);

	void setValue(String expression, Object object, Object value);
}
