/*
 * Sends a group code and a user locator to the makeGroupAdmin command script, and rebuilds both
 * from a MessageBuffer under the keys groupSBCode and userLocator. Both values are plain strings
 * passed through unchanged; nothing here checks them for null or format.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class MakeGroupAdminRequest extends PhpEvent {
    private String groupSbCode;
    private String userLocator;

    public MakeGroupAdminRequest() {
        super(285212859, false);
    }

    /**
     * Mirrors writeTo: group code first, then locator.
     */
    private void readFields(MessageBuffer buf) throws Exception {
        this.groupSbCode = buf.readString("groupSBCode", null);
        this.userLocator = buf.readString("userLocator", null);
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public String getUserLocator() {
        return this.userLocator;
    }

    public void setGroupSbCode(String groupSBCode) {
        this.groupSbCode = groupSBCode;
    }

    public void setUserLocator(String userLocator) {
        this.userLocator = userLocator;
    }

    @Override
    public String buildUrl(String apiUrl) {
        // Plain concatenation onto the given base, e.g. "base" gives
        // "base/commands/makeGroupAdmin.php".
        return apiUrl + "/commands/makeGroupAdmin.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Header first so the field order matches what the buffer constructor reads after the
        // superclass.
        super.writeTo(buf);
        buf.writeString("groupSBCode", this.groupSbCode);
        buf.writeString("userLocator", this.userLocator);
        return buf.flush();
    }

    public MakeGroupAdminRequest(String groupSBCode, String userLocator) {
        super(285212859, false);
        this.groupSbCode = groupSBCode;
        this.userLocator = userLocator;
    }

    public MakeGroupAdminRequest(MessageBuffer buf) throws Exception {
        super(285212859, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "MAKE_GROUP_ADMIN";
    }
}
