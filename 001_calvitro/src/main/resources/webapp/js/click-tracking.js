/*
 * The client side of click tracking: the server calls sendTrackingRequest('["target name","item label","i18n key"]')
 * when click tracking is on (cockpitng.global.click.tracking.enabled). The request is kept in this page only
 * (window.clickTrackingRequests) and written to the browser console; nothing is sent to any server.
 */
function sendTrackingRequest(data) {
	var values = JSON.parse(data);
	var request = {targetName: values[0], itemLabel: values[1], itemI18nKey: values[2], time: new Date().toISOString()};
	(window.clickTrackingRequests = window.clickTrackingRequests || []).push(request);
	if (window.console) {
		console.log('click tracking', JSON.stringify(request));
	}
}
