package com.calvitro.cockpitng.util.tracking;

/**
 * Click tracking common service that can be used to send the click tracking request to the click tracking backend.
 */
public interface ClickTrackingService
{

	/**
	 * Send request to the click tracking backend.
	 *
	 * @param clickModel
	 *           model with all data for request.
	 */
	void sendRequest(final ClickTrackingModel clickModel);

	/**
	 * Define if tracking is enabled based on the tracking configuration flag.
	 *
	 * @return true if tracking is enabled else false
	 */
	boolean isClickTrackingEnabled();

}
