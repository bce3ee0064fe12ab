package com.calvitro.cockpitng.dataaccess.dto;

/**
 * The Interface ContextAwareDtoLoadStrategy. <br/>
 * <br/>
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

public interface ContextAwareDtoLoadStrategy extends DtoLoadStrategy
{

	/**
	 * Get a DTO class by a context string
	 * 
	 * @param dtoContext
	 *           the DTO context
	 * @return dtoClass
	 */
	<T> Class<T> getClassForContext(final String dtoContext);

}
