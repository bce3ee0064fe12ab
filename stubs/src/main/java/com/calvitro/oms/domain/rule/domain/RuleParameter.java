/* Replacement for the OMS client library (not part of this project): one parameter of a rule action or condition. */
package com.calvitro.oms.domain.rule.domain;

import java.io.Serializable;

import com.calvitro.oms.domain.rule.enums.RuleParameterKey;


public class RuleParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private RuleParameterKey key;
	private String value;

	public RuleParameter()
	{
		// for Spring and copies
	}

	public RuleParameter(final RuleParameterKey key, final String value)
	{
		this.key = key;
		this.value = value;
	}

	public RuleParameterKey getKey()
	{
		return key;
	}

	public void setKey(final RuleParameterKey key)
	{
		this.key = key;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}
}
