/*
 * Script event whose type name is ADD_ITEMS_TO_CLOUD_R. It carries three fields: a list of
 * timestamp strings, a JSON array of attachment data and an attachments request id. The buffer
 * constructor passes the buffer to the superclass constructor, then readFields fills the fields
 * from keys V1, V2 and V3. writeTo writes the superclass part first, then the same three keys. A
 * key added to or renamed in one of these methods must change in the other too, or a written event
 * will not read back into the same fields.
 */
package app.net.command;

import java.util.ArrayList;

import org.json.JSONArray;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class AddItemsToCloudResponse extends ScriptEvent {
    private ArrayList<String> timestamps;
	private JSONArray attachmentsData;
	private String attachmentsRequestId;

	public String getTypeName() {
		return "ADD_ITEMS_TO_CLOUD_R";
	}

	public AddItemsToCloudResponse() {
		// The no-argument form builds an empty event, to be filled through the setters before
		// writeTo.
		super(285212848, false);
	}

	private void readFields(final MessageBuffer in) throws Exception {
		this.timestamps = in.readStringList("V1", false);
		try {
			this.attachmentsData = new JSONArray(in.readText("V2"));
		}catch(Exception e) {
			// attachmentsData stays unset when V2 is missing or not a JSON array
		}
		this.attachmentsRequestId = in.readString("V3", null);
	}

	public JSONArray getAttachmentsData() {
		return this.attachmentsData;
	}

	public String getAttachmentsRequestId() {
		return this.attachmentsRequestId;
	}

	public ArrayList<String> getTimestamps() {
		return this.timestamps;
	}

	public void setAttachmentsData(JSONArray attachmentsData) {
		this.attachmentsData = attachmentsData;
	}

	public void setAttachmentsRequestId(String attachmentsRequestId) {
		this.attachmentsRequestId = attachmentsRequestId;
	}

	public void setTimestamps(ArrayList<String> timestamps) {
		this.timestamps = timestamps;
	}

	@Override
	 public int writeTo(final MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeCollection("V1", this.timestamps);
        out.writeObject("V2", this.attachmentsData);
        out.writeString("V3", this.attachmentsRequestId);
        return out.flush();
    }
 
	public AddItemsToCloudResponse(MessageBuffer in) throws Exception {
		super(285212848, in, false);
		this.readFields(in);
	}
}
