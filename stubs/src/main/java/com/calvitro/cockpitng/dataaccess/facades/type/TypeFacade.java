/* Stand-in for the widget framework (not part of this project): loads data types by code. */
package com.calvitro.cockpitng.dataaccess.facades.type;

import com.calvitro.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;

public interface TypeFacade
{
	DataType load(String code) throws TypeNotFoundException;
}
