/*
 * Feeds an 80 by 60 PNG to the image cropper widget on its showCropper input, clicks its confirm
 * button and reads what the probe named imageEditor received. The expected crop is 60 by 60, a
 * square on the shorter side. closeCropper carries a single null, and afterwards the model no
 * longer holds uploaded_image.
 */
package com.calvitro.backoffice.widgets.imagecropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.zkoss.image.AImage;
import org.zkoss.image.Image;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The image cropper: an image in on showCropper, OK sends the square cut of it on cropFinished and closes.
 */
public class DefaultImageCropperControllerTest
{
	@Test
	public void okSendsTheSquareCropAndCloses() throws Exception
	{
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A black 80x60 image built in memory, so no image file is needed.
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
		final AImage photo = new AImage("photo.png", png.toByteArray());

		ZkTestSupport.run("unplaced-widgets-layout.xml", page -> {
			final ZkTestSupport.Probe editor = ZkTestSupport.probe("imageEditor");
			final ZkTestSupport.TestWidget widget = ZkTestSupport.buildWidget("imageCropper");
			final DefaultImageCropperController cropper = widget.getController();

			widget.input("showCropper", photo);
			assertFalse(cropper.getConfirmBtn().isDisabled());
			Ui.send(new Event(Events.ON_CLICK, cropper.getConfirmBtn()));

			final Image cropped = (Image) editor.last("croppedImage");
			// 60 is the shorter of 80 and 60, the largest square that fits.
			assertEquals(60, cropped.getWidth());
			assertEquals(60, cropped.getHeight());
			assertEquals(Collections.singletonList(null), editor.received("closeCropper"));
			// The model slot for the uploaded image is emptied once the crop has been sent.
			assertNull(cropper.getModel().getValue("uploaded_image", Image.class));
		});
	}
}
