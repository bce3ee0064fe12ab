package com.calvitro.cockpitng.util.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Simple cache that can be warmed up in separated thread.
 */
public interface AsyncWarmUpCache<K, V>
{
	/**
	 * Attempts to warm up cache i.e. load objects asynchronously that should be accessible.<br>
	 * Tries to load all objects in requested batches. It is possible that some objects will be omitted by execution of the
	 * algorithm.
	 *
	 * @param keys
	 *           objects that should be preloaded
	 * @param loader
	 *           loader of objects
	 */
	void warmUp(Iterator<Collection<K>> keys, Function<K, V> loader);

	/**
	 * Determines if there is cached value for provided key.
	 *
	 * @param key
	 *           key to be searched for cached value
	 * @return true if cached value exists, false otherwise
	 */
	boolean has(K key);

	/**
	 * Gets cached value. If warmed up value is not present it will not be loaded automatically.
	 *
	 * @param key
	 *           key of cached value
	 * @return cached value or null if it has not been found
	 */
	V get(K key);

	/**
	 * Gets cached value. If value has not been loaded yet, it will be loaded.
	 *
	 * @param key
	 *           key of cached value
	 * @param loader
	 * 		used when cached value is not present
	 * @return cached value or null if it has not been found
	 */
    V get(K key, Supplier<V> loader);


	/**
	 * Revokes loaded or being-loaded object from the cache.
	 *
	 * @param key
	 *           key of cached value that should not be cached
	 */
	void revoke(K key);

	/**
	 * Cleans up the cache.
	 */
	void clear();
}
