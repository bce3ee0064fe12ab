/*
 * Holds the three strings of one click event: the target name, the item's label and the item's
 * i18n key. Any of them may be null. toString prints each through %s, so a null field shows as the
 * text null, as in { targetName=Login_Type, itemLabel=null, itemI18nKey=tracking.logintype.sso}.
 */
package com.calvitro.cockpitng.util.tracking;

/***
 * This is a data model for click tracking.
 */
public class ClickTrackingModel
{
	private String targetName;
	private String itemLabel;
	private String itemI18nKey;

	/**
	 * Values may be null.
	 */
	public ClickTrackingModel(final String targetName, final String itemLabel, final String itemI18nKey)
	{
		this.targetName = targetName;
		this.itemLabel = itemLabel;
		this.itemI18nKey = itemI18nKey;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName(final String targetName)
	{
		this.targetName = targetName;
	}

	public String getItemLabel()
	{
		return itemLabel;
	}

	public void setItemLabel(final String itemLabel)
	{
		this.itemLabel = itemLabel;
	}

	public String getItemI18nKey()
	{
		return itemI18nKey;
	}

	public void setItemI18nKey(final String itemI18nKey)
	{
		this.itemI18nKey = itemI18nKey;
	}

	@Override
	public String toString()
	{
		return String.format("{ targetName=%s, itemLabel=%s, itemI18nKey=%s}", targetName, itemLabel, itemI18nKey);
	}
}
