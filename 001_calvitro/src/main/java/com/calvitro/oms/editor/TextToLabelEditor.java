package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;

/**
 * Editor for text label.
 * 
 * This editor ensures that when a view including an object of this time using this editor is opened. You can just view the value and not change it. 
 * 
 *
 */
public class TextToLabelEditor extends AbstractCockpitEditorRenderer<String> {
	
	private static final Logger LOG = LoggerFactory.getLogger(TextToLabelEditor.class);
	private static final String OBJECT_TYPE_ERROR = "INVALID TYPE: The object passed should not be null";

	/**
	 * Renders the editor. It basically generates a container (divContainer) where the
	 * editor has to be rendered and one instance of Label.
	 */
	@Override
	public void render(final Component parent, final EditorContext<String> context,
			final EditorListener<String> listener) {

		/** div Layer - Container for this editor **/
		final Div divContainer = new Div();

		/** h box layer - Hlayout for the label **/
		final Hlayout hlayout = new Hlayout();
		
		divContainer.appendChild(hlayout);

		/** label layer - shows the initial value **/
		if (context.getInitialValue() != null) {
			// The value is shown only as text. The listener is never notified, so this editor
			// reports no changes.
			final Label label = new Label();
			label.setValue(context.getInitialValue());
		
			hlayout.appendChild(label);
		} else {
			// For a null value the layout stays empty and only an error is logged.
			LOG.error(OBJECT_TYPE_ERROR);
		}	

		// The container is attached in both cases, so a null value still renders an empty
		// container.
		divContainer.setParent(parent);
	}

}
