package com.calvitro.cockpitng.editors;

/**
 * This interface can be implemented by editor renderers which needs to be refreshed when validation changes for
 * particular context.
 */
@Deprecated
public interface ValidationAwareEditorRenderer
{
	/**
	 * Determines whether editor renderer should be refreshed when validation for current editor context changes
	 * 
	 * @param context
	 *           editor context to be validated
	 * @return true if renderer should gets refreshed, false otherwise
	 */
	boolean reloadWhenValidationChanged(EditorContext context);
}
