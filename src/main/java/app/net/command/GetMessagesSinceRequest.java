/*
 * Sends a code, a since-date string and a message number to the getMessagesSince command script,
 * and round-trips those three values through a MessageBuffer under matching keys. The date stays a
 * string on both sides; nothing here parses or checks it.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetMessagesSinceRequest extends PhpEvent {
    /**
     * Decodes as 0 when its key is absent, so a decoded request cannot tell "no number given" from
     * zero.
     */
    private int messageNumber;
    private String sbCode;
    private String sinceDate;

    public GetMessagesSinceRequest() {
        super(285212695, false);
    }

    private void readFields(MessageBuffer buf) throws Exception {
        this.sbCode = buf.readString("SBCode", null);
        this.sinceDate = buf.readString("sinceDate", null);
        this.messageNumber = buf.readIntOr("messageNumber", 0);
    }

    public int getMessageNumber() {
        return this.messageNumber;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getSinceDate() {
        return this.sinceDate;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    public void setSinceDate(String sinceDate) {
        this.sinceDate = sinceDate;
    }

    @Override
    public String buildUrl(String apiUrl) {
        return apiUrl + "/commands/getMessagesSince.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Superclass header, then code, date and number, the order readFields reads them in.
        super.writeTo(buf);
        buf.writeString("SBCode", this.sbCode);
        buf.writeString("sinceDate", this.sinceDate);
        buf.writeInt("messageNumber", this.messageNumber);
        return buf.flush();
    }

    /**
     * Arguments follow wire order rather than field declaration order.
     */
    public GetMessagesSinceRequest(String sBCode, String sinceDate, int messageNumber) {
        super(285212695, false);
        this.sbCode = sBCode;
        this.sinceDate = sinceDate;
        this.messageNumber = messageNumber;
    }

    public GetMessagesSinceRequest(MessageBuffer buf) throws Exception {
        super(285212695, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGES_SINCE";
    }
}
