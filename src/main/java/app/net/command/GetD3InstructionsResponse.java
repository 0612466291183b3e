/*
 * Script event whose type name is GET_D3_INSTRUCTIONS_R. It carries an integer maxUsers and two
 * strings, popupMessage and moreDetailsMessage. readFields fills them from V1 to V3 when the event
 * is built from a buffer. writeTo writes them back under the same keys after the superclass part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetD3InstructionsResponse extends ScriptEvent {

	private int maxUsers;
	private String popupMessage;
	private String moreDetailsMessage;

	public String getTypeName() {
		return "GET_D3_INSTRUCTIONS_R";
	}

	public GetD3InstructionsResponse() {
		super(285212792, false);
	}

	private void readFields(final MessageBuffer in)
			throws Exception {
		// The integer is read with 0 as its fallback and the strings with null, so code using the
		// getters must allow for both values.
		this.maxUsers = in.readIntOr("V1", 0);
		this.popupMessage = in.readString("V2", null);
		this.moreDetailsMessage = in.readString("V3", null);
	}

	public int getMaxUsers() {
		return this.maxUsers;
	}

	public String getMoreDetailsMessage() {
		return this.moreDetailsMessage;
	}

	public String getPopupMessage() {
		return this.popupMessage;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public void setMoreDetailsMessage(String moreDetailsMessage) {
		this.moreDetailsMessage = moreDetailsMessage;
	}

	public void setPopupMessage(String popupMessage) {
		this.popupMessage = popupMessage;
	}

	@Override
	public int writeTo(final MessageBuffer out)
			throws Exception {
		super.writeTo(out);
		out.writeInt("V1", this.maxUsers);
		out.writeString("V2", this.popupMessage);
		out.writeString("V3", this.moreDetailsMessage);
		return out.flush();
	}

	public GetD3InstructionsResponse(MessageBuffer in) throws Exception {
		super(285212792, in, false);
		this.readFields(in);
	}
}
