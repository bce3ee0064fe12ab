/*
 * Stand-in for the widget framework (not part of this project): how an editor renderer reports to the Editor
 * component.
 */
package com.calvitro.cockpitng.editors;

/**
 * @param <T>
 *           the type of the edited value
 */
public interface EditorListener<T>
{
	String ENTER_PRESSED = "enter_pressed";
	String ESCAPE_PRESSED = "escape_pressed";
	String INVALID_INPUT = "invalid_input";
	String INVALID_INPUT_CLEARED = "invalid_input_cleared";

	/**
	 * The Editor writes the value to its model property and posts onValueChanged with it.
	 */
	void onValueChanged(T value);

	/**
	 * The Editor posts onEditorEvent with the event name, e.g. {@link #ENTER_PRESSED}.
	 */
	void onEditorEvent(String editorEvent);

	/**
	 * Sends the data on an output socket of the widget that shows the editor.
	 */
	void sendSocketOutput(String socketId, Object data);
}
