/* Replacement for the OMS client library (not part of this project): the parameters shared by actions and conditions. */
package com.calvitro.oms.domain.rule.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.calvitro.oms.domain.rule.enums.RuleParameterKey;


public abstract class RuleElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<RuleParameter> params = new ArrayList<>();

	public List<RuleParameter> getParams()
	{
		return params;
	}

	public void setParams(final List<RuleParameter> params)
	{
		this.params = params;
	}

	/** @return the parameter with that key, or null */
	public RuleParameter getParam(final RuleParameterKey key)
	{
		for (final RuleParameter param : params)
		{
			if (param.getKey() == key)
			{
				return param;
			}
		}
		return null;
	}
}
