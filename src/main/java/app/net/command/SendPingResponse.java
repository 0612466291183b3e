/*
 * Response with four fields: a boolean online flag under V1, and the ping date, unique id and
 * sbCode as strings under V2 to V4. The buffer constructor reads them after ScriptEvent's part,
 * and writeTo writes them in the same order after the base part and flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendPingResponse extends ScriptEvent {

    private boolean userIsOnline;
    /**
     * The date is held as a plain string and is never parsed here.
     */
    private String pingDate;
    private String uniqueId;
    private String sbCode;

    public SendPingResponse() {
        super(285212726, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // The flag is read with false as the second argument and the strings with null; the keys
        // here and in writeTo must match one for one.
        userIsOnline = buffer.readBoolean("V1", false);
        pingDate = buffer.readString("V2", null);
        uniqueId = buffer.readString("V3", null);
        sbCode = buffer.readString("V4", null);
    }

    public String getPingDate() {
        return pingDate;
    }

    public String getSBCode() {
        return sbCode;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isUserIsOnline() {
        return userIsOnline;
    }

    public void setPingDate(String pingDate) {
        this.pingDate = pingDate;
    }

    public void setSBCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserIsOnline(boolean userIsOnline) {
        this.userIsOnline = userIsOnline;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // The boolean goes first, mirroring the read order in readFields.
        buffer.writeBoolean("V1", userIsOnline);
        buffer.writeString("V2", pingDate);
        buffer.writeString("V3", uniqueId);
        buffer.writeString("V4", sbCode);
        return buffer.flush();
    }

    public SendPingResponse(MessageBuffer buffer) throws Exception {
        super(285212726, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SEND_PING_R";
    }
}
