/* Stand-in for the widget framework (not part of this project): a navigation node that stands for a data type. */
package com.calvitro.cockpitng.tree.node;

import com.calvitro.backoffice.navigation.impl.SimpleNode;

public class TypeNode extends SimpleNode
{
	private static final long serialVersionUID = 1L;
	private final String code;

	public TypeNode(final String id, final String code)
	{
		super(id);
		this.code = code;
	}

	/**
	 * @return the type code
	 */
	public String getCode()
	{
		return code;
	}
}
