/*
 * Contract for supplying dependencies to an object of type T that has already been constructed.
 */
package com.calvitro.cockpitng.dependencies;

public interface DependencyResolver<T>
{
	void injectDependencies(final T object);
}
