/*
 * Request carrying a single group spot code, written and read under the key GSSBCode and addressed
 * to the listGSMembers command path below the remote address.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetGroupSpotMembersRequest extends PhpEvent {

    private String groupSpotCode;

    public GetGroupSpotMembersRequest() {
        super(285212735, false);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        // The wire key GSSBCode differs from the field name; writeTo uses the same key, and a
        // missing key leaves the code null.
        this.groupSpotCode = buffer.readString("GSSBCode", null);
    }

    public String getGroupSpotCode() {
        return this.groupSpotCode;
    }

    public void setGroupSpotCode(String groupSpotCode) {
        this.groupSpotCode = groupSpotCode;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        // The path is appended as is, with no separator handling.
        return remoteAddress + "/commands/listGSMembers.php";
    }

    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("GSSBCode", this.groupSpotCode);
		return buffer.flush();
	}
    
    public GetGroupSpotMembersRequest(String groupSpotCode) {
        super(285212735, false);
        this.groupSpotCode = groupSpotCode;
    }

    public GetGroupSpotMembersRequest(MessageBuffer buffer) throws Exception {
        super(285212735, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_GROUP_SPOT_MEMBERS";
    }
}
