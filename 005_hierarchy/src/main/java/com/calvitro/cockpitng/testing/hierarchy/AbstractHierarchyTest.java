/*
 * Checks that each parent among the scanned classes and the beans loaded from Spring XML files has
 * at most one direct child, unless the parent is exempted. Each test walks upward from every class
 * or bean through its ancestors, recording parent-to-child pairs in a map kept for that test run.
 * testHierarchy fails when a parent is already recorded with a different child. The test class's
 * own @BranchedHierarchy, read in setUp before any test, removes parents from checking entirely. A
 * parent class's @BranchedHierarchy exempts only the children it lists.
 */
package com.calvitro.cockpitng.testing.hierarchy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.util.ConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionReader;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

@RunWith(MockitoJUnitRunner.class)
public abstract class AbstractHierarchyTest
{
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractHierarchyTest.class);

	/**
	 * Read in setUp; both tests return early when their flag in it is false.
	 */
	private HierarchyTest testDefinition;
	/**
	 * Names of parent classes or beans that are skipped entirely, and at which the upward walk
	 * stops.
	 */
	private Set<String> excluded;

	@Before
	public void setUp()
	{
		// Rebuilt before each test method, so exclusions never leak between runs.
		excluded = new HashSet<>();
		if (getClass().isAnnotationPresent(BranchedHierarchy.class))
		{
			final BranchedHierarchy branchedHierarchy = getClass().getAnnotation(BranchedHierarchy.class);
			excluded.addAll(Arrays.asList(branchedHierarchy.value()));
			Arrays.stream(branchedHierarchy.classes()).map(Class::getName).forEach(excluded::add);
			excluded.addAll(Arrays.asList(branchedHierarchy.beans()));
		}

		// Runs after the exclusions are collected; a subclass without @HierarchyTest fails here
		// before either test body runs.
		Assert.assertTrue("Hierarchical test must be annotated with @HierarchyTest", getClass().isAnnotationPresent(HierarchyTest.class));

		testDefinition = getClass().getAnnotation(HierarchyTest.class);
	}

	/**
	 * Retrieves a package where tests should be performed
	 * @return tested packages (returns {@link HierarchyTest#packages()}, {@link #getDefaultTestPackage()} by default)
	 */
	protected String[] getTestPackages()
	{
		// An empty packages() yields a one-element array holding the subclass's own package.
		return testDefinition.packages().length > 0 ? testDefinition.packages() : new String[]{getDefaultTestPackage()};
	}

	/**
	 * Returns a default result for {@link #getTestPackages() getTestPackages} method.
	 * Default behaviour is to return package name of implementing class.
	 * @return tested package
	 */
	protected String getDefaultTestPackage()
	{
		return getClass().getPackage().getName();
	}

	/**
	 * Checks whether there is only one child per parent class. The exception is given cases defined in {@link BranchedHierarchy}
	 * annotation.
	 *
	 * @see BranchedHierarchy
	 */
	@Test
	public void thereShouldBeOnlyOneChildClassPerParentClass()
	{
		if (testDefinition.classes())
		{
			final Reflections reflections = new Reflections(new ConfigurationBuilder()
					.forPackages(getTestPackages())
					.filterInputsBy(input -> matchesTestPackage(input))
					.setScanners(new SubTypesScanner(false)));

			// Every scanned class is stored as a subtype of its superclass (Object included) or interfaces.
			final Set<String> classNames = reflections.getStore().values(SubTypesScanner.class.getSimpleName());
			// Shared by all scanned classes, so two siblings reached from separate starting
			// classes still collide on their common parent.
			final Map<String, String> checkedHierarchy = new HashMap<>();
			classNames.forEach(className -> testClassHierarchy(className, checkedHierarchy));
		}

	}

	protected boolean matchesTestPackage(final String pkg)
	{
		// With test package "a.b", "a.b.C" matches but "a.b" itself and "a.bc.D" do not.
		return Stream.of(getTestPackages()).anyMatch(testPackage -> pkg.startsWith(testPackage.concat(".")));
	}

	protected void testClassHierarchy(final String className, final Map<String, String> checkedHierarchy)
	{
		try
		{
			final Class<?> clazz = Class.forName(className);
			testClassHierarchy(clazz, checkedHierarchy);
		}
		catch (final ClassNotFoundException e)
		{
			// A class that cannot be loaded is logged and skipped instead of failing the test.
			LOGGER.warn(e.getLocalizedMessage(), e);
		}
	}

	protected void testClassHierarchy(final Class<?> clazz, final Map<String, String> checkedHierarchy)
	{
		// Interfaces are checked against each direct super-interface, classes only against their
		// superclass, so implementing an interface never counts as a child.
		if (clazz.isInterface())
		{
			Stream.of(clazz.getInterfaces()).forEach(inter -> testClassHierarchyDirectly(inter, clazz, checkedHierarchy));
		}
		else
		{
			testClassHierarchyDirectly(clazz.getSuperclass(), clazz, checkedHierarchy);
		}
	}

	protected void testClassHierarchyDirectly(final Class<?> parentClass, final Class<?> clazz,
			final Map<String, String> checkedHierarchy)
	{
		// Object is ignored because nearly every class extends it directly.
		if (!excluded.contains(parentClass.getName()) && !Objects.equals(parentClass, Object.class))
		{
			testHierarchy(parentClass.getName(), clazz.getName(),
					parentClass,
					hierarchy -> Arrays.stream(hierarchy.classes()).map(Class::getName).toArray(String[]::new),
					checkedHierarchy);
			// Recorded after the check, so for an exempted branch the map keeps the most recently
			// seen child.
			checkedHierarchy.put(parentClass.getName(), clazz.getName());

			// The parent now becomes the child of its own parent; a sibling walking the same chain
			// re-records identical pairs, which pass.
			testClassHierarchy(parentClass, checkedHierarchy);
		}
	}


	protected void testHierarchy(final String parentName,
								 final String childName,
								 final Class<?> parentClass,
								 final Function<BranchedHierarchy, String[]> specificExclusions,
								 final Map<String, String> checkedHierarchy)
	{
		boolean checkHierarchy = true;

		if (parentClass != null && parentClass.isAnnotationPresent(BranchedHierarchy.class))
		{
			final BranchedHierarchy branchedHierarchy = parentClass.getAnnotation(BranchedHierarchy.class);
			final String[] exclusions = specificExclusions.apply(branchedHierarchy);

			// An annotation whose lists are all empty leaves the check in force.
			if (branchedHierarchy.value().length > 0 || (exclusions != null && exclusions.length > 0))
			{
				// A child listed in value() or in the kind-specific list is exempt; any other
				// child is still checked.
				checkHierarchy = !Arrays.asList(branchedHierarchy.value()).contains(childName)
						&& !Arrays.asList(exclusions).contains(childName);

			}
		}

		if (checkHierarchy)
		{
			// Passes when the parent is new or recorded with this same child. If P was recorded
			// with A and B now arrives, the message names P, A and B.
			Assert.assertTrue(
					String.format("Illegal branched hierarchy! At least one of %s's extension is unexpected: %s and %s",
							parentName,
							checkedHierarchy.get(parentName),
							childName),
					!checkedHierarchy.containsKey(parentName)
							|| StringUtils.equals(checkedHierarchy.get(parentName), childName));
		}
	}

	@Test
	public void thereShouldBeOnlyOneChildBeanPerParentBean()
	{
		if (testDefinition.beans())
		{
			// The bean check needs at least one XML location.
			Assert.assertTrue("At least one beans definitions file must be specified", testDefinition.definitions().length > 0);

			final DefaultListableBeanFactory beanDefinitionRegistry = new DefaultListableBeanFactory();
			final BeanDefinitionReader reader = new XmlBeanDefinitionReader(beanDefinitionRegistry);
			// Definitions are only registered in a fresh factory, never instantiated.
			reader.loadBeanDefinitions(testDefinition.definitions());

			final Map<String, String> checkedHierarchy = new HashMap<>();

			Arrays.stream(beanDefinitionRegistry.getBeanDefinitionNames())
					.forEach(beanName -> testBeanHierarchy(beanDefinitionRegistry, beanName, checkedHierarchy));

		}
	}

	protected void testBeanHierarchy(final DefaultListableBeanFactory beanDefinitionRegistry,
									 final String beanName,
									 final Map<String, String> checkedHierarchy)
	{
		final BeanDefinition beanDefinition = beanDefinitionRegistry.getBeanDefinition(beanName);
		// Beans without a parent are not children and are skipped.
		if (StringUtils.isNotBlank(beanDefinition.getParentName()))
		{
			final String parentBeanName = beanDefinition.getParentName();
			// a parent given by alias is resolved to the bean name it refers to
			final String exactParentBeanName = beanDefinitionRegistry.isAlias(parentBeanName) ?
					beanDefinitionRegistry.getAliases(parentBeanName)[0] :
					parentBeanName;

			if (!excluded.contains(exactParentBeanName))
			{
				try
				{
					// A merged definition resolves a bean class inherited from the parent's own
					// parent definitions. An abstract parent may have no class, and so no annotation.
					final BeanDefinition parentBeanDefinition = beanDefinitionRegistry.getMergedBeanDefinition(exactParentBeanName);
					final Class<?> parentClass = parentBeanDefinition.getBeanClassName() == null ? null
							: Class.forName(parentBeanDefinition.getBeanClassName());

					// The parent's class, when known, supplies its @BranchedHierarchy beans()
					// exemptions.
					testHierarchy(exactParentBeanName, beanName, parentClass, BranchedHierarchy::beans, checkedHierarchy);
					checkedHierarchy.put(exactParentBeanName, beanName);

					// Continues upward so the parent is checked against its own parent.
					testBeanHierarchy(beanDefinitionRegistry, exactParentBeanName, checkedHierarchy);
				}
				catch (final ClassNotFoundException | NoSuchBeanDefinitionException ex)
				{
					// With no class or definition for the parent, no exemption applies; the pair
					// is checked and recorded, but the walk stops here.
					testHierarchy(exactParentBeanName, beanName, null, BranchedHierarchy::beans, checkedHierarchy);
					checkedHierarchy.put(exactParentBeanName, beanName);
				}
			}
		}
	}
}
