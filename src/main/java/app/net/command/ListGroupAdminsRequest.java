/*
 * Request carrying one group sbCode under the key groupSBCode, sent to the listGroupAdmins command
 * path appended to the remote address.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ListGroupAdminsRequest extends PhpEvent {

    private String groupSbCode;

    public ListGroupAdminsRequest() {
        super(285212863, false);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        // Only the buffer constructor calls this, after the superclass has read its fields; a
        // missing key leaves groupSbCode null.
        this.groupSbCode = buffer.readString("groupSBCode", null);
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public void setGroupSbCode(String groupSbCode) {
        this.groupSbCode = groupSbCode;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/commands/listGroupAdmins.php";
    }
    
    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		// The spelling groupSBCode must equal the key in readFrom for a written request to decode
		// back.
		buffer.writeString("groupSBCode", this.groupSbCode);
		return buffer.flush();
	}
    
    public ListGroupAdminsRequest(String groupSbCode) {
        super(285212863, false);
        this.groupSbCode = groupSbCode;
    }

    public ListGroupAdminsRequest(MessageBuffer buffer) throws Exception {
        super(285212863, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_ADMINS";
    }
}
