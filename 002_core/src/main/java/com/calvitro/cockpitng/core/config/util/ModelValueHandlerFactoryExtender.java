/*
 * Adds a configured list of PropertyAccessor objects to the "additionalPropertyAccessors" property
 * of the evaluation context factory at startup and takes them out again at shutdown. The merge
 * itself is delegated to a ListPropertyExtender that is built on first use and kept. The target
 * factory is either injected or, if none was injected, looked up once from the Spring application
 * context under the id "evaluationContextFactory". Because that lookup calls the context,
 * setApplicationContext must have run before addAll or removeAll when no factory was injected.
 */
package com.calvitro.cockpitng.core.config.util;

import com.calvitro.cockpitng.core.expression.EvaluationContextFactory;
import com.calvitro.cockpitng.core.expression.impl.DefaultEvaluationContextFactory;
import com.calvitro.cockpitng.core.impl.ModelValueHandlerFactory;
import com.calvitro.cockpitng.core.util.impl.ListPropertyExtender;

import java.util.Comparator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.OrderComparator;
import org.springframework.core.Ordered;
import org.springframework.expression.PropertyAccessor;

/**
 *
 *         Ordering algorithm:
 *         - elements with the same order will have less priority than the element from the original
 *         collection;
 * @deprecated
 */
@Deprecated
public class ModelValueHandlerFactoryExtender implements ApplicationContextAware {

	private static final String EVALUATION_CONTEXT_FACTORY_ID = "evaluationContextFactory";
	private ModelValueHandlerFactory modelValueHandlerFactory;
	private EvaluationContextFactory evaluationContextFactory;
	private List<PropertyAccessor> additionalPropertyAccessors;
	private ListPropertyExtender<PropertyAccessor> listPropertyExtender;
	private ApplicationContext applicationContext;
	/**
	 * Ordered objects sort by their getOrder value, and any other object counts as
	 * Integer.MAX_VALUE. For example, orders 5, 1 and a plain object sort as 1, 5, plain.
	 */
	private Comparator<Object> propertyAccessorOrderComparator = OrderComparator.INSTANCE
			.withSourceProvider(obj -> obj instanceof Ordered ? obj : (Ordered) () -> Integer.MAX_VALUE);


	/**
	 * Built only once, so the factory and the accessor list in place at the first addAll or
	 * removeAll call are fixed for later calls. The list extender sorts with a stable sort after
	 * the originals are added first, so an added accessor with the same order as an original one
	 * ends up after it.
	 */
	private ListPropertyExtender<PropertyAccessor> getPreparedListPropertyExtender() {
		if (this.listPropertyExtender == null) {
			this.listPropertyExtender = new ListPropertyExtender<>();
			// If no factory can be found, the parent bean is null and the extender's reflective
			// reads and writes fail, which the extender only logs.
			this.listPropertyExtender.setParentBean(getEvaluationContextFactory());
			this.listPropertyExtender.setPropertyName("additionalPropertyAccessors");
			this.listPropertyExtender.setAdditionalValues(getAdditionalPropertyAccessors());
		}
		return this.listPropertyExtender;
	}

	@PostConstruct
	@Deprecated
	public void addAll() {
		// Writes a new sorted list made of the factory's current accessors followed by the
		// additional ones.
		getPreparedListPropertyExtender().extend();
	}

	@PreDestroy
	@Deprecated
	public void removeAll() {
		// Writes back the factory's list without any accessor equal to one of the additional
		// accessors.
		getPreparedListPropertyExtender().clean();
	}

	/**
	 * @deprecated This property is not being used anymore.
	 */
	@Deprecated
	public void setModelValueHandlerFactory(final ModelValueHandlerFactory modelValueHandlerFactory) {
		this.modelValueHandlerFactory = modelValueHandlerFactory;
	}

	@Deprecated
	public List<PropertyAccessor> getAdditionalPropertyAccessors() {
		return additionalPropertyAccessors;
	}

	@Deprecated
	public void setAdditionalPropertyAccessors(final List<PropertyAccessor> additionalPropertyAccessors) {
		this.additionalPropertyAccessors = additionalPropertyAccessors;
	}

	@Deprecated
	public Comparator<Object> getPropertyAccessorOrderComparator() {
		return propertyAccessorOrderComparator;
	}

	@Deprecated
	public void setPropertyAccessorOrderComparator(final Comparator<Object> propertyAccessorOrderComparator) {
		this.propertyAccessorOrderComparator = propertyAccessorOrderComparator;
	}

	public void setEvaluationContextFactory(final DefaultEvaluationContextFactory evaluationContextFactory) {
		this.evaluationContextFactory = evaluationContextFactory;
	}

	/**
	 * Returns the injected factory if there is one; otherwise it caches the context bean once that
	 * bean exists. It returns null while neither is available.
	 */
	public EvaluationContextFactory getEvaluationContextFactory() {
		if ((evaluationContextFactory == null)
				&& applicationContext.containsBean(EVALUATION_CONTEXT_FACTORY_ID)) {
			evaluationContextFactory = applicationContext
					.getBean(EVALUATION_CONTEXT_FACTORY_ID, DefaultEvaluationContextFactory.class);
		}
		return evaluationContextFactory;
	}

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
