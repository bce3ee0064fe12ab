/*
 * Renders an editor-area component by appending a newly created Editor, set to a fixed product
 * reference type, to the given parent, so each render call adds one more editor.
 */
package com.calvitro.cockpitng.widgets.editorarea.renderer.impl;

import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.dataaccess.facades.type.DataType;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.AbstractWidgetComponentRenderer;

import org.zkoss.zk.ui.Component;

public class HelloWorldCustomRenderer<T> extends AbstractWidgetComponentRenderer<Component, T, Object>
{
	private static final String LOGO_JPEG = "/cng/img/hybris_SAPlogo.jpg";
	private DefaultEditorAreaPanelRenderer panelRenderer;

	public DefaultEditorAreaPanelRenderer getPanelRenderer()
	{
		return panelRenderer;
	}

	public void setPanelRenderer(final DefaultEditorAreaPanelRenderer panelRenderer)
	{
		this.panelRenderer = panelRenderer;
	}

	@Override
	public void render(final Component parent, final T configuration, final Object data, final DataType dataType,
		final WidgetInstanceManager widgetInstanceManager)
	{
		// A subclass that overrides createEditor changes which editor is appended, and render
		// still calls afterCompose on it before appendChild.
		final Editor editor = createEditor();
		editor.afterCompose();
		parent.appendChild(editor);
	}

	protected Editor createEditor()
	{
		final Editor editor = new Editor();
		// The type is a constant, so every editor made here has the same type whatever arguments
		// render receives.
		editor.setType("Reference(Product)");
		return editor;


	}

}
