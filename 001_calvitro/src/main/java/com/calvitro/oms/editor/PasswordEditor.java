package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Html;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * Editor for password fields
 * 
 * This editor ensures that when a view including an object of this time using this editor is opened. It is 
 * necessary to enter the password twice for the value to be modified. Therefore, the editor associated to 
 * the attribute ensures that two fields should be entered, in order to compare them to match along with the  
 * validation for "not null", can ensure that the password is entered safely. 
 *
 */
public class PasswordEditor extends AbstractCockpitEditorRenderer<String> {

	private static final Logger LOG = LoggerFactory.getLogger(PasswordEditor.class);
	private static final String OBJECT_TYPE_ERROR = "INVALID TYPE: The object passed should be null";
	private static final String PASSWORD_TYPE = "password";
	private static final String PASSWORD_ID1 = "1";
	private static final String PASSWORD_ID2 = "2";
	private static final String STRING_WHEN_PASSWORDS_DIFFERENT = "@@@@";
	private static final String HINT_LABEL = "password.editor.hint";
	private static final String CONFIRM_LABEL = "password.editor.confirm";
	private static final String ENTER_PASSWORD = "password.editor.enter";

	/**
	 * Renders the editor. It basically generates a container (divContainer) where the
	 * editor has to be rendered and two instances of TextBox attribute which
	 * will allow users to change the password. A popup showing password hints
	 * is added to the component to guide the user.
	 */

	@Override
	public void render(final Component parent, final EditorContext<String> context,
			final EditorListener<String> listener) {

		/** div Layer - Container for this editor **/
		final Div divContainer = new Div();

		/** v box layer - Vlayout for the password input boxes **/
		final Vlayout vlayout = new Vlayout();
		divContainer.appendChild(vlayout);

		/** popup layer for - Javascript popup with html code for hints **/
		final Popup passwordHint = new Popup();
		passwordHint.appendChild(new Html(context.getLabel(HINT_LABEL)));

		/** password 1 layer - First password input **/
		final Textbox password1 = new Textbox();
		password1.setType(PASSWORD_TYPE);
		password1.setId(PASSWORD_ID1);
		password1.setPlaceholder(context.getLabel(ENTER_PASSWORD));
		password1.setTooltip(passwordHint);
		vlayout.appendChild(password1);

		/** password 2 layer - Second password input **/
		final Textbox password2 = new Textbox();
		password2.setPlaceholder(context.getLabel(CONFIRM_LABEL));
		password2.setType(PASSWORD_TYPE);
		password2.setId(PASSWORD_ID2);
		password2.setTooltip(passwordHint);
		vlayout.appendChild(password2);

		// The hint popup is attached inside the layout so that it belongs to the same page as the
		// two text boxes that use it as their tooltip.
		vlayout.appendChild(passwordHint);

		// Both fields start with the same value so they compare equal until one is edited. A null
		// initial value leaves both empty and only logs an error.
		if (context.getInitialValue() != null) {
			password1.setValue(context.getInitialValue());
			password2.setValue(context.getInitialValue());
		} else {
			LOG.error(OBJECT_TYPE_ERROR);
		}

		/** Event on Editor **/
		// notifies the listener when the first field changes
		password1.setInstant(false);
		// Non-instant mode sends onChange when the field loses focus, not on every keystroke, so
		// the match check runs once per finished entry.
		password1.addEventListener(Events.ON_CHANGE, new EventListener<InputEvent>() {

			@Override
			public void onEvent(final InputEvent event) {
				action(password1, password2, listener);
			}
		});

		/** Event on Editor **/
		// notifies the listener when the second field changes
		password2.setInstant(false);
		password2.addEventListener(Events.ON_CHANGE, new EventListener<InputEvent>() {

			@Override
			public void onEvent(final InputEvent event) {
				// The arguments are swapped so that the value passed on is always the one from the
				// field just edited.
				action(password2, password1, listener);
			}
		});

		divContainer.setParent(parent);
	}

	/**
	 * Passes the changed value to the listener if the fields match, otherwise
	 * passes the marker value for differing passwords.
	 */
	private void action(final Textbox passwordChanged, final Textbox password, final EditorListener<String> listener) {
		if (checkPasswordFieldsMatch(passwordChanged, password)) {
			listener.onValueChanged(passwordChanged.getValue());
		} else {
			// On a mismatch the listener gets this fixed marker string, not null or the typed
			// text.
			listener.onValueChanged(STRING_WHEN_PASSWORDS_DIFFERENT);
		}
	}

	/**
	 * On every change, the first included, both values must be equal. For example, typing "abc" in
	 * field 1 passes the marker; then typing "abc" in field 2 passes "abc".
	 */
	private boolean checkPasswordFieldsMatch(Textbox passwordChanged, Textbox password) {
		return checkPasswordFieldsAreEqual(passwordChanged, password);
	}

	private boolean checkPasswordFieldsAreEqual(Textbox password1, Textbox password2) {
		// This comparison is null-safe, and two null values count as equal.
		return ObjectUtils.equals(password1.getValue(), password2.getValue());
	}

}
