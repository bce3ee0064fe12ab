/*
 * The client side of printing. PrintPickSlipAction calls popupPrint(html, message) with a whole printable page;
 * PackSlipController calls printSpecial(message) once it has rendered the pack slip (the part yw-packslip of its
 * widget, shown with the page's style sheets). Both open the page in a browser window and print it; when the browser
 * blocks the window they show the message.
 */
function popupPrint(html, blockedMessage) {
	var printWindow = window.open('', '_blank', 'width=900,height=700');
	if (!printWindow) {
		alert(blockedMessage);
		return;
	}
	printWindow.document.open();
	printWindow.document.write(html);
	printWindow.document.close();
	printWindow.focus();
	printWindow.print();
}

function printSpecial(blockedMessage) {
	var slip = document.querySelector('.yw-packslip');
	if (slip) {
		var styles = '';
		document.querySelectorAll('link[rel="stylesheet"]').forEach(function (link) {
			styles += '<link rel="stylesheet" href="' + link.href + '"/>';
		});
		popupPrint('<html><head><title>' + document.title + '</title>' + styles + '</head><body>' + slip.outerHTML
				+ '</body></html>', blockedMessage);
	}
}
