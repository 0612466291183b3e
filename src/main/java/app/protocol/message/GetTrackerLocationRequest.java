/*
 * Request for a tracker's location, holding one tracker identifier string.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetTrackerLocationRequest extends PhpEvent {

	/**
	 * Tracker identifier
	 */
	private String tracker;

	public GetTrackerLocationRequest() {
		super(0x2000016f, false);
	}

	public GetTrackerLocationRequest(final MessageBuffer buffer) throws Exception {
		super(0x2000016f, buffer, false);
		readFields(buffer);
	}

	public GetTrackerLocationRequest(final String tracker) {
		super(0x2000016f, false);
		this.tracker = tracker;
	}

	public String getTracker() {
		return this.tracker;
	}

	@Override
	public String getTypeName() {
		return "GET_TRACKER_LOCATION";
	}

	public void setTracker(final String tracker) {
		this.tracker = tracker;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* idsequence */
		this.writeCommonFields(buffer);
		/* tracker */
		buffer.writeString("gps_tracker", this.tracker);
		return buffer.flush();
	}

	/**
	 * Reads the same "gps_tracker" key that writeTo writes; an absent key gives null.
	 */
	private void readFields(final MessageBuffer buffer) throws Exception {
		/* tracker */
		this.tracker = buffer.readString("gps_tracker", null);
	}
}
