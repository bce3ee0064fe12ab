/*
 * Each login kind carries a readable code string, interned when the constant is built.
 */
package com.calvitro.cockpitng.util.tracking.login;

/***
 * Types for login.
 */
public enum LoginType
{
	DEFAULT("Password Authentication"), SSO("Single Sign-On");

	private final String code;

	private LoginType(final String code)
	{
		this.code = code.intern();
	}

	public String getCode()
	{
		return code;
	}
}
