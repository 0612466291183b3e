/*
 * Holds a script response carrying a timestamp string and a JSON attachment object under keys V1
 * and V2, after the fields of the base class. The buffer constructor lets the base class read its
 * part first, then readFields fills V1 and V2; writeTo writes in the same order and returns what
 * flush returns.
 */
package app.net.command;

import org.json.JSONObject;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class AddToCloudResponse extends ScriptEvent {

	private String timestamp;
	private JSONObject attachmentData;

	public AddToCloudResponse() {
		super(0x1100009A, false);
	}

	/**
	 * Passes null as the second argument for V1; V2 is read as text and parsed separately.
	 */
	private void readFields(final MessageBuffer input) throws Exception {
		this.timestamp = input.readString("V1", null);
		try {
			// If reading or parsing V2 throws, the exception is dropped and attachmentData keeps
			// its previous value, which is null for a newly built instance.
			this.attachmentData = new JSONObject(input.readText("V2"));
		} catch (final Exception e) {
			// attachment data stays unset when it cannot be parsed
		}
	}

	/**
	 * @return The attachment data
	 */
	public JSONObject getAttachmentData() {
		return this.attachmentData;
	}

	/**
	 * @return The timestamp
	 */
	public String getTimestamp() {
		return this.timestamp;
	}

	/**
	 * @param attachmentData The attachment data
	 */
	public void setAttachmentData(final JSONObject attachmentData) {
		this.attachmentData = attachmentData;
	}

	/**
	 * @param timestamp The timestamp
	 */
	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("V1", this.timestamp);
		// V2 is written with writeObject, while readFields reads it back with readText and parses
		// it into a JSONObject.
		output.writeObject("V2", this.attachmentData);
		return output.flush();
	}

	public AddToCloudResponse(final MessageBuffer input) throws Exception {
		super(0x1100009A, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "ADD_TO_CLOUD_R";
	}
}
