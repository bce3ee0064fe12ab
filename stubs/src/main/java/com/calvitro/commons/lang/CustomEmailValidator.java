/* Replacement for the OMS commons library (not part of this project): e-mail address check. */
package com.calvitro.commons.lang;

import org.apache.commons.validator.routines.EmailValidator;


/** Checks e-mail addresses with commons-validator's {@link EmailValidator} (local addresses not allowed). */
public final class CustomEmailValidator
{
	private static final CustomEmailValidator INSTANCE = new CustomEmailValidator();

	private final EmailValidator emailValidator = EmailValidator.getInstance(false);

	private CustomEmailValidator()
	{
		// singleton
	}

	public static CustomEmailValidator getInstance()
	{
		return INSTANCE;
	}

	public boolean isValid(final String email)
	{
		return emailValidator.isValid(email);
	}
}
