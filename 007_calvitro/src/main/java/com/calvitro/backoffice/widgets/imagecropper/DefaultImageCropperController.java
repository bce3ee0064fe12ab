/*
 * Shows an image in a square cropper and reports the result through output sockets. An image
 * arriving on the showCropper socket is stored in the widget model and loaded into the view.
 * Confirm calls crop(), the crop result comes back through the ON_CROP listener, and onCropped
 * sends it out. Confirm and cancel both end in closeCropper, which clears the model and sends
 * close.
 */
package com.calvitro.backoffice.widgets.imagecropper;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.CockpitComponentsUtils;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import java.util.Objects;
import java.util.Optional;

import org.zkoss.image.Image;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkmax.zul.Cropper;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * Basic controller for image cropper widget. Responsible for loading selected image file into the control and providing
 * control state to the parent.
 */
public class DefaultImageCropperController extends DefaultWidgetController
{
	//socket events
	public static final String SOCKET_INPUT_SHOW_CROPPER = "showCropper";
	/**
	 * close is sent with null after every finished crop and every cancel, while cropFinished
	 * carries the resulting image.
	 */
	public static final String SOCKET_OUTPUT_CLOSE = "close";
	public static final String SOCKET_OUTPUT_CROP_FINISHED = "cropFinished";
	//controller events that can be used with event listener wired to components.
	public static final String ON_CROP = "onCrop";

	//labels
	private static final String IMAGE_CROPPER_LABEL = "widget.image.cropper.title";
	private static final String CONFIRM_BUTTON_LABEL = "widget.image.cropper.btn.ok";
	private static final String CANCEL_BUTTON_LABEL = "widget.image.cropper.btn.cancel";
	private static final String NO_IMAGE_LOADED_WARNING_LABEL = "widget.image.cropper.no.image.warning";
	//styles
	private static final String IMAGE_CROPPER_SCLASS = "yw_modal_image_cropper";
	//settings
	private static final String UPLOADED_IMAGE_KEY = "uploaded_image";
	/**
	 * A ratio of 1 keeps the selection square, which matches the square resize in onImageUploaded.
	 */
	private static final int CROPPER_ASPECT_RATIO = 1;
	/**
	 * This side length is used when the image reports no positive size.
	 */
	private static final int DEFAULT_CROPPER_SIZE = 100;

	/**
	 * initialize uses all four wired components, so each one must be present in the widget view.
	 */
	@Wire
	private Cropper imagePreview;
	@Wire
	private Button confirmBtn;
	@Wire
	private Button cancelBtn;
	@Wire
	private Label cropperWarningLabel;

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		checkCropperWindow();
		confirmBtn.setLabel(Labels.getLabel(CONFIRM_BUTTON_LABEL));
		// Confirm stays disabled until onImageUploaded loads an image.
		confirmBtn.setDisabled(true);
		confirmBtn.addEventListener(Events.ON_CLICK, event -> doCrop());
		cancelBtn.setLabel(Labels.getLabel(CANCEL_BUTTON_LABEL));
		cancelBtn.addEventListener(Events.ON_CLICK, event -> closeCropper());
		imagePreview.setToolbarVisible(false);
		imagePreview.setAspectRatio(CROPPER_ASPECT_RATIO);
		// The crop result is expected as an UploadEvent whose media is an Image.
		imagePreview.addEventListener(ON_CROP, event -> onCropped((Image) ((UploadEvent) event).getMedia()));

		cropperWarningLabel.setValue(Labels.getLabel(NO_IMAGE_LOADED_WARNING_LABEL));

		// An image still held in the model is loaded again, so a rebuilt view shows it without new
		// socket input.
		if (Objects.nonNull(getValue(UPLOADED_IMAGE_KEY, Image.class)))
		{
			onImageUploaded(getValue(UPLOADED_IMAGE_KEY, Image.class));
		}

	}

	/**
	 * Receives Image object and loads it into the control.
	 */
	@SocketEvent(socketId = SOCKET_INPUT_SHOW_CROPPER)
	public void showCropper(final Image image)
	{
		// A null image leaves both the model and the view unchanged.
		if (Objects.nonNull(image))
		{
			// Kept in the model so initialize can restore it and onCropped can fall back to it.
			getModel().setValue(UPLOADED_IMAGE_KEY, image);
			onImageUploaded(image);
		}
	}

	protected void onImageUploaded(final Image image)
	{
		cropperWarningLabel.setVisible(false);
		imagePreview.setContent(image);
		// Example: 800x600 gives a 600x600 area, while a height of 0 gives 0, so the area is
		// 100x100.
		final int imageSize = Math.min(image.getHeight(), image.getWidth());
		final int square = imageSize > 0 ? imageSize : DEFAULT_CROPPER_SIZE;
		imagePreview.resize(square, square);
		confirmBtn.setDisabled(false);
	}

	protected void onCropped(Image croppedImage)
	{
		// A null value means no crop was made, so the original uploaded image is sent unchanged.
		if (Objects.isNull(croppedImage))
		{
			croppedImage = getModel().getValue(UPLOADED_IMAGE_KEY, Image.class);
		}
		sendOutput(SOCKET_OUTPUT_CROP_FINISHED, croppedImage);
		// Runs after the result is sent, so the model is cleared only once the image has gone out.
		closeCropper();
	}

	protected Cropper getImagePreview()
	{
		return imagePreview;
	}

	protected Button getCancelBtn()
	{
		return cancelBtn;
	}

	protected Button getConfirmBtn()
	{
		return confirmBtn;
	}

	protected Label getCropperWarningLabel()
	{
		return cropperWarningLabel;
	}

	private void doCrop()
	{
		// A crop is made only for a selection with positive height and width; otherwise the
		// original image is sent.
		if (Objects.nonNull(imagePreview) && imagePreview.getH() > 0 && imagePreview.getW() > 0)
		{
			imagePreview.crop();
		}
		else
		{
			onCropped(null);
		}
	}

	private void checkCropperWindow()
	{
		// If no enclosing window is found, nothing is changed.
		findCropperTemplateWindow().ifPresent(window -> {
			window.setClosable(false);
			if (window.getCaption() != null)
			{
				window.getCaption().setLabel(Labels.getLabel(IMAGE_CROPPER_LABEL));
			}
			window.addSclass(IMAGE_CROPPER_SCLASS);
		});
	}

	private Optional<Window> findCropperTemplateWindow()
	{
		// Searches outward from the widget slot for the nearest Window, passing the widget setting
		// stored under the style-class key.
		return CockpitComponentsUtils.findClosestComponent(getWidgetslot(), Window.class,
				getWidgetSettings().getString(IMAGE_CROPPER_SCLASS));
	}

	private void closeCropper()
	{
		// Clearing the image means a later initialize does not load it again.
		getModel().setValue(UPLOADED_IMAGE_KEY, null);//reset model
		sendOutput(SOCKET_OUTPUT_CLOSE, null);
	}
}
