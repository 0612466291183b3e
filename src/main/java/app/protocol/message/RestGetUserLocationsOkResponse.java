/*
 * Successful reply to a RestGetUserLocationsRequest, with an optional LocationMap body under
 * "data". Both constructors set the inherited enabled flag to true after ChannelEvent runs, and
 * writeTo writes only the body, with no common fields, so an instance without a payload writes
 * nothing before flush.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.LocationMap;
import app.event.ChannelEvent;

public class RestGetUserLocationsOkResponse extends ChannelEvent {
	private LocationMap payload;
	
	public RestGetUserLocationsOkResponse() {
		super(536871289, false);
		// Set after super so it overrides whatever ChannelEvent assigned; the buffer constructor
		// repeats this before reading the payload.
		enabled = true;
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new LocationMap(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public LocationMap getPayload() {
		return payload;
	}
	
	@Override
	public RestGetUserLocationsRequest getRequest() {
		if(request instanceof RestGetUserLocationsRequest) {
			return (RestGetUserLocationsRequest)request;
		}
		return null;
	}
	
	public void setPayload(LocationMap data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public RestGetUserLocationsOkResponse(MessageBuffer buffer) throws Exception {
		super(536871289, buffer, false);
		enabled = true;
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "REST_GET_USER_LOCATIONS_OK_DEFAULT_R";
	}
}
