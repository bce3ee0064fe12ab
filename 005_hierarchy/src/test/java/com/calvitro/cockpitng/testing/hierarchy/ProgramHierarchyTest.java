package com.calvitro.cockpitng.testing.hierarchy;

import com.calvitro.cockpitng.core.util.impl.AbstractCollectionPropertyExtender;


/**
 * The program's own check with the hierarchy test base: one child per parent class in the packages of the core,
 * service, dependency, tracking and action parts, and one child per parent bean in the program's Spring XML. Where
 * these parts branch on purpose is named below.
 */
@HierarchyTest(definitions = "classpath:backoffice-spring.xml", packages = { "com.calvitro.cockpitng.core",
		"com.calvitro.cockpitng.service", "com.calvitro.cockpitng.dependencies", "com.calvitro.cockpitng.util.tracking",
		"com.calvitro.cockpitng.actions" })
@BranchedHierarchy(classes = { AbstractCollectionPropertyExtender.class, Enum.class })
public class ProgramHierarchyTest extends AbstractHierarchyTest
{
	// both checks are inherited
}
