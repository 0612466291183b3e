/*
 * Script event carrying one integer, invitedContactNum, under key V1. The buffer constructor first
 * hands the buffer to the superclass constructor, then reads V1 with 0 as the fallback. writeTo
 * writes V1 after the superclass part and returns whatever out.flush() returns.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class InviteContactsToGroupSpotResponse extends ScriptEvent {
	private int invitedContactNum;

	@Override
	public String getTypeName() {
		return "INVITE_CONTACTS_TO_GROUP_SPOT_R";
	}

	public InviteContactsToGroupSpotResponse() {
		super(285212734, false);
	}

	private void readFields(final MessageBuffer in) throws Exception {
		this.invitedContactNum = in.readIntOr("V1", 0);
	}

	public int getInvitedContactNum() {
		return this.invitedContactNum;
	}

	public void setInvitedContactNum(int invitedContactNum) {
		this.invitedContactNum = invitedContactNum;
	}

	 @Override
	 public int writeTo(final MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeInt("V1", this.invitedContactNum);
        return out.flush();
    }
 
	public InviteContactsToGroupSpotResponse(MessageBuffer in) throws Exception {
		super(285212734, in, false);
		this.readFields(in);
	}
}
