package com.calvitro.cockpitng.widgets.common.renderer;

import org.zkoss.zk.ui.HtmlBasedComponent;

/**
 * Class responsible for widget rendering.
 * 
 * 
 * 
 * @param <T>
 *           type of object to be rendered.
 * @param <V>
 *           component to be used to create UI.
 */
public interface CustomRenderer<T, V extends HtmlBasedComponent> // NOSONAR
{

	/**
	 * Responsible for creating UI for given value.
	 * 
	 * @param parent
	 *           component to render under
	 * @param value
	 *           value to be presented
	 */
	public void render(V parent, T value, RendererContext context);

}
