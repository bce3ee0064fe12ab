package com.calvitro.cockpitng.dataaccess.dto;

/**
 * The Interface DtoLoadStrategy.
 * <p/>
 * A DTO Load Strategy is used to fetch DTO instances for a given identifier from the hybris runtime. It can be seen as a counterpart to the entity loading
 * functionality of {@link WidgetInstanceManager#loadValue(String, java.lang.reflect.Type, String)}.
 * <p>
 * The {@link #canLoad(Class)} method determines whether this strategy can be used for a given type.
 * </p>
 * <p>
 * The {@link #getId(Object)} method determines the id of the DTO object.
 * </p>
 * <p>
 * The {@link #load(String, Class)} loads the DTO for a given id.
 * </p>
 */

public interface DtoLoadStrategy {

    /**
     * Can load.
     * 
     * @param <T>
     *            the generic type
     * @param dtoClass
     *            the dto class
     * @return true, if successful
     */
    <T> boolean canLoad(Class<T> dtoClass);

    /**
     * Gets the id.
     * 
     * @param <T>
     *            the generic type
     * @param dto
     *            the dto
     * @return the id
     */
    <T> String getId(T dto);

    /**
     * Load.
     * 
     * @param <T>
     *            the generic type
     * @param id
     *            the id
     * @param dtoClass
     *            the dto class
     * @return the loaded dto
     */
    <T> T load(String id, Class<T> dtoClass);

}
