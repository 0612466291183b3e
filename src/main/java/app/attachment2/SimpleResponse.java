/*
 * Event carrying an HTTP status code that can be changed after creation, reported under the type
 * name "HTTP_RESPONSE_EVENT".
 */
package app.attachment2;

import app.event.ChannelEvent;

public class SimpleResponse extends ChannelEvent {
	private int statusCode;

	public SimpleResponse(int statusCode) {
		super(1048599, true);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int code) {
		statusCode = code;
	}

	@Override
	public String getTypeName() {
		return "HTTP_RESPONSE_EVENT";
	}
}
