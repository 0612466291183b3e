/*
 * Sends a single code to the unblockUser command script under the key SBCode, and rebuilds it from
 * a MessageBuffer the same way.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UnblockUserRequest extends PhpEvent {
    private String sbCode;

    public UnblockUserRequest() {
        super(285212691, false);
    }

    private void readFields(MessageBuffer buf) throws Exception {
        this.sbCode = buf.readString("SBCode", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    @Override
    public String buildUrl(String apiUrl) {
        // Plain concatenation onto the given base, e.g. "base" gives
        // "base/commands/unblockUser.php".
        return apiUrl + "/commands/unblockUser.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Header first, so readFields finds SBCode right after what the superclass reads.
        super.writeTo(buf);
        buf.writeString("SBCode", sbCode);
        return buf.flush();
    }

    public UnblockUserRequest(String sBCode) {
        super(285212691, false);
        this.sbCode = sBCode;
    }

    public UnblockUserRequest(MessageBuffer buf) throws Exception {
        super(285212691, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "UN_BLOCK_USER";
    }
}
