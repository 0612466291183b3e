/*
 * Response holding a string-to-string map of cloud items, an attachment type, a last-update long
 * and an sbCode, stored under the short keys V1 to V4. For decoding, the buffer constructor lets
 * the superclass read its part, and then readFrom fills the four fields; writeTo mirrors that
 * layout.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import java.util.Map;

public class GetCloudResponse extends ScriptEvent {

	private Map<String, String> cloudItems;
	private int attachmentType;
	private long lastUpdate;
	private String sbCode;

	public GetCloudResponse() {
		super(285212830, false);
	}

	private void readFrom(final MessageBuffer buffer) throws Exception {
		// V1 to V4 are the only link between a field and its value, shared with writeTo. Missing
		// numeric keys decode as 0 and a missing V4 as null.
		this.cloudItems = buffer.readStringMap("V1");
		this.attachmentType = buffer.readIntOr("V2", 0);
		this.lastUpdate = buffer.readLongOr("V3", 0L);
		this.sbCode = buffer.readString("V4", null);
	}

	public int getAttachmentType() {
		return this.attachmentType;
	}

	public Map<String, String> getCloudItems() {
		return this.cloudItems;
	}

	public long getLastUpdate() {
		return this.lastUpdate;
	}

	public String getSbCode() {
		return this.sbCode;
	}

	public void setAttachmentType(int attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setCloudItems(Map<String, String> cloudItems) {
		this.cloudItems = cloudItems;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		buffer.writeMap("V1", this.cloudItems);
		buffer.writeInt("V2", this.attachmentType);
		buffer.writeLong("V3", this.lastUpdate);
		buffer.writeString("V4", this.sbCode);
		return buffer.flush();
	}

	public GetCloudResponse(MessageBuffer buffer) throws Exception {
		super(285212830, buffer, false);
		readFrom(buffer);
	}

	@Override
	public String getTypeName() {
		return "GET_CLOUD_R";
	}
}
