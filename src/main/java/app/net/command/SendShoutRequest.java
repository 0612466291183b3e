/*
 * Request that posts a shout to newShout.php under the given base URL. writeTo sends the text,
 * latitude, longitude, unique id (under msgUniqueId) and attachment ids (under attachments) after
 * the superclass part, and the MessageBuffer constructor reads the same keys back. The Attachment
 * objects and the message date are held only in memory and are neither written nor read, so a
 * decoded request has them as null and 0.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.Attachment;

import java.util.ArrayList;

public class SendShoutRequest extends PhpEvent {
	
	private ArrayList<String> _attachmentIds;
	private ArrayList<Attachment> _attachments;
	private double _latitude;
	private double _longitude;
	private long _msgDate;
	private String _msgText;
	private String _uniqueId;

	public ArrayList<String> getAttachmentIds() {
		return this._attachmentIds;
	}

	public ArrayList<Attachment> getAttachments() {
		return this._attachments;
	}

	public double getLatitude() {
		return this._latitude;
	}

	public double getLongitude() {
		return this._longitude;
	}

	public long getMsgDate() {
		return this._msgDate;
	}

	public String getMsgText() {
		return this._msgText;
	}

	public String getUniqueId() {
		return this._uniqueId;
	}

	public void setAttachmentIds(ArrayList<String> attachmentIds) {
		this._attachmentIds = attachmentIds;
	}

	public void setAttachments(ArrayList<Attachment> attachments) {
		this._attachments = attachments;
	}

	public void setLatitude(double latitude) {
		this._latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this._longitude = longitude;
	}

	public void setMsgDate(long msgDate) {
		this._msgDate = msgDate;
	}

	public void setMsgText(String msgText) {
		this._msgText = msgText;
	}

	public void setUniqueId(String uniqueId) {
		this._uniqueId = uniqueId;
	}

	public SendShoutRequest() {
		super(285212729, false);
	}

	@Override
	public String buildUrl(String mainServiceUrl) {
		// Joining the two literals gives base plus /commands/newShout.php, the same shape as the
		// other requests' single literal.
		return mainServiceUrl + "/commands/" + "newShout.php";
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("msgText", this._msgText);
		messageBuffer.writeDouble("latitude", this._latitude);
		messageBuffer.writeDouble("longitude", this._longitude);
		messageBuffer.writeString("msgUniqueId", this._uniqueId);
		messageBuffer.writeCollection("attachments", this._attachmentIds);
		return messageBuffer.flush();
	}
	
	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._msgText = messageBuffer.readString("msgText", null);
		// Absent coordinates read as 0.0, the same value as an unset field.
		this._latitude = messageBuffer.readDoubleOr("latitude", 0.0D);
		this._longitude = messageBuffer.readDoubleOr("longitude", 0.0D);
		this._uniqueId = messageBuffer.readString("msgUniqueId", null);
		// The ids come back as a string list; the key attachments holds ids, not Attachment
		// objects.
		this._attachmentIds = messageBuffer.readStringList("attachments", false);
	}

	/**
	 * This constructor leaves latitude and longitude at 0.0, so callers must set them through the
	 * setters before writeTo if a position is to be sent.
	 */
	public SendShoutRequest(String msgText, String uniqueID,
			ArrayList<Attachment> attachments, ArrayList<String> attachmentIds,
			long msgDate) {
		super(285212729, false);
		this._msgText = msgText;
		this._uniqueId = uniqueID;
		this._attachments = attachments;
		this._attachmentIds = attachmentIds;
		this._msgDate = msgDate;
	}
	
	public SendShoutRequest(MessageBuffer messageBuffer) throws Exception {
		super(285212729, messageBuffer, false);
		readFields(messageBuffer);
	}

	@Override
	public String getTypeName() {
		return "SEND_SHOUT";
	}
}
