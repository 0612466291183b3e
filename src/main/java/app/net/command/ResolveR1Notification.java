/*
 * Sends a single code to the resolveR1 command script and rebuilds it from a MessageBuffer under
 * the key SBCode.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ResolveR1Notification extends PhpEvent {
    private String sbCode;

    public ResolveR1Notification() {
        super(285212707, false);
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
        return apiUrl + "/commands/resolveR1.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Header first; the code then follows under SBCode, which readFields reads back after the
        // superclass has read the header.
        super.writeTo(buf);
        buf.writeString("SBCode", this.sbCode);
        return buf.flush();
    }

    /**
     * Besides setSbCode, the only way to fill the code; the no-argument constructor leaves it
     * null.
     */
    public ResolveR1Notification(String sBCode) {
        super(285212707, false);
        this.sbCode = sBCode;
    }

    public ResolveR1Notification(MessageBuffer buf) throws Exception {
        super(285212707, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "RESOLVE_R1_NOTIFICATION";
    }
}
