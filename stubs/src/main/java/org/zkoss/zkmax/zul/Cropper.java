/*
 * Stand-in for a ZK EE component (ZK EE is not served here): an image cropper, built on the ZK CE Image.
 */
package org.zkoss.zkmax.zul;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.zkoss.image.AImage;
import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zul.Image;

/**
 * The selection is the crop size set by {@link #resize}, at the top-left corner of the image (no selection can be
 * dragged in the browser); the image is shown cut to it. {@link #crop()} posts onCrop (an UploadEvent) carrying the
 * image cut to the selection (a PNG), or the whole image when it cannot be read or nothing is selected.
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
	 * Sets the crop size (the selection) and shows the image cut to it.
	 */
	public void resize(final int width, final int height)
	{
		w = width;
		h = height;
		setWidth(width + "px");
		setHeight(height + "px");
		setStyle("object-fit: none; object-position: left top");
	}

	public void crop()
	{
		Events.postEvent(new UploadEvent(ON_CROP, this, new Media[] { cropped() }));
	}

	private org.zkoss.image.Image cropped()
	{
		final org.zkoss.image.Image content = getContent();
		if (content == null || w <= 0 || h <= 0)
		{
			return content;
		}
		try
		{
			final BufferedImage image = ImageIO.read(new ByteArrayInputStream(content.getByteData()));
			if (image == null)
			{
				return content;
			}
			final ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image.getSubimage(0, 0, Math.min(w, image.getWidth()), Math.min(h, image.getHeight())), "png", png);
			return new AImage("cropped.png", png.toByteArray());
		}
		catch (final IOException e)
		{
			return content;
		}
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
