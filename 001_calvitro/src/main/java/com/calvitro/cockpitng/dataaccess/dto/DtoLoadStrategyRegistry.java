package com.calvitro.cockpitng.dataaccess.dto;

/**
 * Picks a strategy by type. The result is context-aware, so callers can also resolve classes from
 * context strings.
 */
public interface DtoLoadStrategyRegistry {
    /**
     * Return a {@link DtoLoadStrategy} for a given class.
     * 
     * @param <T>
     *            the generic type
     * @param type
     *            the type
     * @return the {@link DtoLoadStrategy}
     */
    <T> ContextAwareDtoLoadStrategy getDtoLoadStrategy(final Class<T> type);

}
