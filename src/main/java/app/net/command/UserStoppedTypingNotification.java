/*
 * Plain event that names a chat and a sending user by two sbCode strings, under keys V1 and V2. It
 * can be built empty, from the two-argument constructor, or from a buffer. In the buffer case the
 * superclass constructor receives the buffer before readFields reads both keys. Unlike the script
 * and request events, its superclass constructors take no boolean flag. writeTo writes V1 then V2
 * after the superclass part and returns the flush result.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class UserStoppedTypingNotification extends PlainEvent {
	private String chatSbCode;
	private String fromUserSbCode;

	public String getTypeName() {
		return "USER_STOPPED_TYPING_NOTIFICATION";
	}

	public UserStoppedTypingNotification() {
		super(385875993);
	}

	private void readFields(MessageBuffer in) throws Exception {
		this.chatSbCode = in.readString("V1", null);
		this.fromUserSbCode = in.readString("V2", null);
	}

	public String getChatSbCode() {
		return this.chatSbCode;
	}

	public String getFromUserSbCode() {
		return this.fromUserSbCode;
	}

	public void setChatSbCode(String chatSbCode) {
		this.chatSbCode = chatSbCode;
	}

	public void setFromUserSbCode(String fromUserSbCode) {
		this.fromUserSbCode = fromUserSbCode;
	}

	public int writeTo(MessageBuffer out) throws Exception {
		super.writeTo(out);
		out.writeString("V1", this.chatSbCode);
		out.writeString("V2", this.fromUserSbCode);
		return out.flush();
	}

	public UserStoppedTypingNotification(MessageBuffer in) throws Exception {
		super(385875993, in);
		this.readFields(in);
	}

	public UserStoppedTypingNotification(String chatSbCode, String fromUserSbCode) {
		super(385875993);
		this.chatSbCode = chatSbCode;
		this.fromUserSbCode = fromUserSbCode;
	}
}
