/* Stand-in for the widget framework (not part of this project): creates the SpEL evaluation contexts for values on objects. */
package com.calvitro.cockpitng.core.expression;

import org.springframework.expression.EvaluationContext;

public interface EvaluationContextFactory
{
	EvaluationContext createContext(Object root);
}
