/*
 * Stand-in for a ZK EE component (ZK EE is not served here): an image cropper, built on the ZK CE Image.
 */
package org.zkoss.zkmax.zul;

import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zul.Image;

/**
 * Shows the image at the crop size set by {@link #resize}. There is no selection drawn in the browser, so
 * {@link #crop()} posts onCrop (an UploadEvent) carrying the whole image.
 */
public class Cropper extends Image
{
	public static final String ON_CROP = "onCrop";

	private static final long serialVersionUID = 1L;

	private boolean toolbarVisible = true;
	private double aspectRatio;
	private int w;
	private int h;

	/**
	 * Sets the crop size and shows the image at that size.
	 */
	public void resize(final int width, final int height)
	{
		w = width;
		h = height;
		setWidth(width + "px");
		setHeight(height + "px");
	}

	public void crop()
	{
		Events.postEvent(new UploadEvent(ON_CROP, this, new Media[] { getContent() }));
	}

	public int getW()
	{
		return w;
	}

	public int getH()
	{
		return h;
	}

	public boolean isToolbarVisible()
	{
		return toolbarVisible;
	}

	public void setToolbarVisible(final boolean toolbarVisible)
	{
		this.toolbarVisible = toolbarVisible;
	}

	public double getAspectRatio()
	{
		return aspectRatio;
	}

	public void setAspectRatio(final double aspectRatio)
	{
		this.aspectRatio = aspectRatio;
	}
}
