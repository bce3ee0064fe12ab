/*
 * Builds ZK components for a bean editor from a group of configured fields. renderFieldGroup walks
 * the group's entries in order. Each Field becomes a row holding an HTML label, followed by either
 * a custom renderer looked up as a Spring bean or an Editor bound to the controller. Each nested
 * FieldsGroup goes to renderFieldContainer, which recurses back into renderFieldGroup one level
 * deeper. Editors send value changes and invalid-input events back to the controller, and
 * validateField turns the controller's verdict into client-side markers or notifications.
 */
package com.calvitro.cockpitng.widgets.common.beaneditor.impl;

import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Direction;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Field;
import com.calvitro.cockpitng.config.beaneditor.jaxb.FieldOrFieldsGroup;
import com.calvitro.cockpitng.config.beaneditor.jaxb.FieldsGroup;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Parameter;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorController;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.impl.DefaultRendererContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Layout;
import org.zkoss.zul.Vlayout;

public class DefaultBeanEditorRenderer implements BeanEditorRenderer
{

	private static final String PUNCTUATION_COLON = ":";
	private static final String MANDATORY_SYMBOL = "<sup>*</sup>";
	private static final String CLASS_FIELD_CONTAINER = "yw-beaneditor-field-container";
	private static final String CLASS_FIELD_LABEL = "yw-beaneditor-field-label";


	/**
	 * A null group renders nothing; otherwise entries are rendered in list order, and any entry
	 * that is neither a Field nor a FieldsGroup is skipped.
	 */
	@Override
	public void renderFieldGroup(final FieldsGroup fieldGroup, final Layout content, final int level,
								 final BeanEditorController controller)
	{
		if (fieldGroup != null)
		{

			for (final FieldOrFieldsGroup fieldOrFieldsGroup : fieldGroup.getFieldOrFieldsGroup())
			{
				if (fieldOrFieldsGroup instanceof Field)
				{
					final Field field = (Field) fieldOrFieldsGroup;
					final Hlayout fieldContent = new Hlayout();
					fieldContent.setParent(content);
					fieldContent.setSclass(CLASS_FIELD_CONTAINER);

					// The label is built as an optional mandatory marker, then the controller's
					// label or the raw qualifier when that label is blank, then a colon. For
					// example, a mandatory field with qualifier "code" and no label gives
					// "<sup>*</sup>code:".
					String htmlContent = "";
					if (field.isMandatory())
					{
						htmlContent = htmlContent.concat(MANDATORY_SYMBOL);
					}
					if (StringUtils.isNotBlank(controller.getLabel(field.getQualifier())))
					{
						htmlContent = htmlContent.concat(controller.getLabel(field.getQualifier()));
					}
					else
					{
						htmlContent = htmlContent.concat(field.getQualifier());
					}
					htmlContent = htmlContent.concat(PUNCTUATION_COLON);
					final Html htmlLabel = new Html();
					htmlLabel.setContent(htmlContent);
					htmlLabel.setParent(fieldContent);
					htmlLabel.setSclass(CLASS_FIELD_LABEL);

					// When a Spring bean name is configured, that bean renders the field instead
					// of the standard Editor, so none of the editor listeners or validation set up
					// in renderEditor apply to the field.
					if (field.getSpringBean() != null)
					{
						final CustomRenderer<Object, HtmlBasedComponent> renderer = getRenderer(field.getSpringBean());
						renderer.render(fieldContent, controller.getToEdit(),
								new DefaultRendererContext(controller.getType(), controller.getWidgetInstanceManager()));
					}
					else
					{

						renderEditor(controller, field, fieldContent);

					}

				}
				else if (fieldOrFieldsGroup instanceof FieldsGroup)
				{
					renderFieldContainer(content, level, controller, fieldOrFieldsGroup);

				}
			}
		}
	}

	/**
	 * Looks the bean up by name and returns it only if it implements CustomRenderer; any other
	 * bean type yields null.
	 */
	private CustomRenderer<Object, HtmlBasedComponent> getRenderer(final String beanName)
	{
		final Object bean = SpringUtil.getBean(beanName);
		if (bean instanceof CustomRenderer)
		{
			return (CustomRenderer) bean;
		}
		return null;
	}

	private void renderEditor(final BeanEditorController controller, final Field field, final Hlayout fieldContent)
	{

		final Editor fieldEditor = new Editor();
		fieldEditor.setWidgetInstanceManager(controller.getWidgetInstanceManager());
		// The property path is prefixed with "toEdit.", so a field property "name" becomes
		// "toEdit.name".
		fieldEditor.setProperty("toEdit." + field.getProperty());
		fieldEditor.setParent(fieldContent);
		fieldEditor.setSclass("yw-beaneditor-field-editor");
		fieldEditor.setType(field.getEditorType());
		fieldEditor.setDefaultEditor(field.getEditor());
		for (final Parameter parameter : field.getParameter())
		{
			fieldEditor.addParameter(parameter.getName(), parameter.getValue());
		}
		// The original value is recorded only the first time the property is seen, so rendering
		// the field again does not overwrite it.
		if (!controller.getObjectState().containsValue(field.getProperty()))
		{
			controller.getObjectState().registerOriginal(field.getProperty());
		}
		// On each value change the field is revalidated before the controller records the change
		// for that property.
		fieldEditor.addEventListener("onValueChanged", new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				validateField(controller, field, fieldEditor);
				controller.registerChange(field.getProperty());
			}
		});
		fieldEditor.addEventListener("onEditorEvent", new EventListener<Event>()
		{

			@Override
			public void onEvent(final Event event) throws Exception
			{
				// Only the two exact event payloads are handled; any other onEditorEvent data is
				// ignored.
				if ("invalid_input".equals(event.getData()))
				{
					controller.addInvalidInputValidation(field);
				}
				else if ("invalid_input_cleared".equals(event.getData()))
				{
					controller.removeInvalidInputValidation(field);
				}
			}
		});
		if (field.isReadOnly())
		{
			fieldEditor.setReadOnly(true);
			// setSclass replaces the earlier class, so the base editor class is repeated alongside
			// the read-only class.
			fieldEditor.setSclass("yw-beaneditor-field-editor yw-beaneditor-field-editor-readonly");
		}
		// Validation runs both before and after afterCompose, so a marker is applied to the editor
		// in each of those states.
		validateField(controller, field, fieldEditor);
		fieldEditor.afterCompose();
		validateField(controller, field, fieldEditor);
	}

	/**
	 * The group's direction picks the layout: HORIZONTAL gives an Hlayout, and any other value
	 * gives a Vlayout. CSS classes carry the child level, so a group nested in a level-0 group
	 * gets the "-level-1" suffix, and that same level is passed to the recursive call.
	 */
	private void renderFieldContainer(final Layout content, final int level, final BeanEditorController controller,
									  final FieldOrFieldsGroup fieldOrFieldsGroup)
	{
		final FieldsGroup fieldGroupChild = (FieldsGroup) fieldOrFieldsGroup;
		final Hlayout fieldContent = new Hlayout();
		fieldContent.setParent(content);
		fieldContent.setSclass(CLASS_FIELD_CONTAINER);


		Layout groupContainer;
		if (fieldGroupChild.getRenderDirection().equals(Direction.HORIZONTAL))
		{
			groupContainer = new Hlayout();

		}
		else
		{
			groupContainer = new Vlayout();

		}
		final Label fieldGroupLabel = new Label(controller.getLabel(fieldGroupChild.getName()));
		fieldGroupLabel.setParent(groupContainer);
		fieldGroupLabel.setSclass("yw-beaneditor-group-label yw-beaneditor-group-label-level-" + (level + 1));


		groupContainer.setParent(content);
		groupContainer.setSclass("yw-beaneditor-group-container yw-beaneditor-group-container-level-" + (level + 1));
		renderFieldGroup(fieldGroupChild, groupContainer, level + 1, controller);
	}

	/**
	 * The controller fills the message list while it validates, and the messages are joined with
	 * spaces. An invalid result with a non-blank message marks the editor as wrong; every other
	 * case clears that mark. A valid result that still carries a message also shows it as a
	 * notification. An invalid result with a blank message leaves no marker at all.
	 */
	private void validateField(final BeanEditorController controller, final Field field, final Editor editor)
	{
		final List<String> validationMessage = new ArrayList<>();
		final boolean valid = controller.validateField(field, validationMessage);
		final String msg = StringUtils.join(validationMessage, ' ');
		boolean hasMessage = true;
		if (StringUtils.isBlank(msg))
		{
			hasMessage = false;
		}
		if (!valid && hasMessage)
		{
			Clients.wrongValue(editor, msg);
		}
		else
		{
			Clients.clearWrongValue(editor);
		}
		if (valid && StringUtils.isNotBlank(msg))
		{
			Clients.showNotification(msg, editor);
		}
	}
}
