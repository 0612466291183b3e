/*
 * Carries one meeting event: an event-type string, the user it concerns and a call id. The buffer
 * constructors fill the fields through readFields. serialize writes them back through writeFields
 * under the same keys that toMap uses: "meet_event_type", "active_subject" and "call_id". The
 * class has no message id or timestamp field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetingEvent extends DataModel {

	private String meetEventType;
	private UserProfile activeSubject;
	private String callId;

	public MeetingEvent() {
	}

	public MeetingEvent(final String meetEventType, final UserProfile activeSubject, final String callId) {
		this.meetEventType = meetEventType;
		this.activeSubject = activeSubject;
		this.callId = callId;
	}

	private void readFields(final MessageBuffer buffer) {
		// The profile is read between the two strings. Because its failure is caught, "call_id" is
		// still read when "active_subject" is absent or unreadable.
		meetEventType = buffer.readString("meet_event_type", null);
		// nested object is optional; stays null when missing
		try {
			activeSubject = new UserProfile(buffer, "active_subject", false);
		} catch (Exception e) {
		}
		callId = buffer.readString("call_id", null);
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof MeetingEvent) {
			final MeetingEvent other = MeetingEvent.class.cast(object);

			// All three fields are compared null-safely in declaration order, and hashCode hashes
			// the same three.
			if ((meetEventType == null) ? (other.meetEventType != null) : (!meetEventType.equals(other.meetEventType))) {
				return false;
			}

			if ((activeSubject == null) ? (other.activeSubject != null) : (!activeSubject.equals(other.activeSubject))) {
				return false;
			}

			if ((callId == null) ? (other.callId != null) : (!callId.equals(other.callId))) {
				return false;
			}

			else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(meetEventType, activeSubject, callId);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		// For an event with a type and a call id but no user, the map holds just two entries:
		// "meet_event_type" and "call_id".
		if (meetEventType != null) {
			map.put("meet_event_type", meetEventType);
		}
		if (activeSubject != null) {
			map.put("active_subject", activeSubject.toMap());
		}
		if (callId != null) {
			map.put("call_id", callId);
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public MeetingEvent parse(MessageBuffer buffer) throws Exception {
		return new MeetingEvent(buffer);
	}

	public String getCallId() {
		return callId;
	}

	public String getMeetEventType() {
		return meetEventType;
	}

	@Override
	public String toString() {
		String output = "";
		output += "Type : " + meetEventType;
		output += ", User : " + activeSubject;
		output += ", CallId : " + callId;
		return output + "\n";
	}

	public UserProfile getActiveSubject() {
		return activeSubject;
	}

	/**
	 * Both strings go to writeString even when null. The user is written, as its toMap result,
	 * only when present.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("meet_event_type", meetEventType);
		if (activeSubject != null) {
			buffer.writeMap("active_subject", activeSubject.toMap());
		}
		buffer.writeString("call_id", callId);
	}

	public void setCallId(String string) {
		callId = string;
	}

	public void setMeetEventType(String string) {
		meetEventType = string;
	}

	public void setActiveSubject(UserProfile user) {
		activeSubject = user;
	}

	public MeetingEvent(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public MeetingEvent(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// The object stored under key becomes the content of the buffer returned by copy(), so
		// readFields resolves "meet_event_type" and the other keys inside it.
		MessageBuffer copied = buffer.copy();
		if (serialized) {
			copied.setContent(buffer.readText(key));
		}

		else {
			copied.setCurrent(buffer.readObject(key));
		}
		readFields(copied);
	}

}
