/*
 * Failure event for an UploadEmailBookRequest, found through the inherited event field rather than
 * the request field the channel responses use.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class UploadEmailBookFailure extends BasicEvent {
	
	@Override
	public UploadEmailBookRequest getRequest() {
		if(event instanceof UploadEmailBookRequest) {
			return (UploadEmailBookRequest)event;
		}
		return null;
	}

	@Override
	public String getTypeName() {
		return "UPLOAD_EMAIL_BOOK_F";
	}
}
