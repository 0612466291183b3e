/*
 * Script event whose type name is FORWARD_MESSAGE_R. It holds seven fields: a date string, a
 * message id, a delivered flag, a unique id, two integer counts and a type string. The values
 * travel under positional keys V1 to V7. readFields reads them in the buffer constructor, and
 * writeTo writes them in the same order after the superclass part. A field added to one method
 * must be added to the other under the same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ForwardMessageResponse extends ScriptEvent {
	private String msgDate;
	private String messageId;
	private boolean messageDelivered;
	private String uniqueId;
	private int notifiedUserNum;
	private int shoutedDistance;
	private String type;

	public String getTypeName() {
		return "FORWARD_MESSAGE_R";
	}

	public ForwardMessageResponse() {
		super(285212776, false);
	}

	/**
	 * Each read passes a fallback argument: null for the four strings, false for the delivered
	 * flag and 0 for both integer counts.
	 */
	private void readFields(final MessageBuffer in) throws Exception {
		this.msgDate = in.readString("V1", null);
		this.messageId = in.readString("V2", null);
		this.messageDelivered = in.readBoolean("V3", false);
		this.uniqueId = in.readString("V4", null);
		this.notifiedUserNum = in.readIntOr("V5", 0);
		this.shoutedDistance = in.readIntOr("V6", 0);
		this.type = in.readString("V7", null);
	}

	public boolean isMessageDelivered() {
		return this.messageDelivered;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public String getMsgDate() {
		return this.msgDate;
	}

	public int getNotifiedUserNum() {
		return this.notifiedUserNum;
	}

	public int getShoutedDistance() {
		return this.shoutedDistance;
	}

	public String getType() {
		return this.type;
	}

	public String getUniqueId() {
		return this.uniqueId;
	}

	public void setMessageDelivered(boolean messageDelivered) {
		this.messageDelivered = messageDelivered;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public void setNotifiedUserNum(int notifiedUserNum) {
		this.notifiedUserNum = notifiedUserNum;
	}

	public void setShoutedDistance(int shoutedDistance) {
		this.shoutedDistance = shoutedDistance;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	 public int writeTo(final MessageBuffer out) throws Exception {
        super.writeTo(out);
        // msgDate and messageId are written without "this.". This still refers to the fields,
        // because no local variable or parameter shadows them.
        out.writeString("V1", msgDate);
        out.writeString("V2", messageId);
        out.writeBoolean("V3", this.messageDelivered);
        out.writeString("V4", this.uniqueId);
        out.writeInt("V5", this.notifiedUserNum);
        out.writeInt("V6", this.shoutedDistance);
        out.writeString("V7", this.type);
        return out.flush();
    }
 
	public ForwardMessageResponse(MessageBuffer in) throws Exception {
		super(285212776, in, false);
		this.readFields(in);
	}
}
