/* Stand-in for the widget framework (not part of this project): read permissions of the current user. */
package com.calvitro.cockpitng.dataaccess.facades.permissions;

public interface PermissionFacade
{
	boolean canReadType(String typeCode);

	boolean canReadInstance(Object instance);

	boolean canReadProperty(String typeCode, String property);
}
