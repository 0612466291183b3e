/*
 * Request event setting an out-of-office status and reply text. The status is held as "ON" or
 * "OFF" and exposed as a boolean through isStatus and setStatus. Decoding reads status and then
 * reply after the superclass constructor. Encoding writes the common fields, status, then reply,
 * and flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class SetOutOfTheOffice extends PhpEvent {

    private String reply;
    private String status;

    public SetOutOfTheOffice() {
        super(536871123, false);
    }

    private void readFields(final MessageBuffer messagePayload) throws Exception {
        status = messagePayload.readString("status",null);
        reply = messagePayload.readString("reply",null);
    }

    public String getReply() {
        return reply;
    }

    /**
     * Only the exact string ON gives true; a payload without the key leaves status null, which
     * reads as false.
     */
    public boolean isStatus() {
        if ("ON".equals(status)) {
            return true;
        }
        return false;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * Stores one of the two strings, so the value written by writeTo is always ON or OFF after
     * this call.
     */
    public void setStatus(boolean status) {
        if (status) {
            this.status = "ON";
        } else {
            this.status = "OFF";
        }
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        writeCommonFields(messagePayload);
        // The raw stored string is written, so a decoded value other than ON or OFF is passed
        // through unchanged.
        messagePayload.writeString("status", status);
        messagePayload.writeString("reply", reply);
        return messagePayload.flush();
    }

    public SetOutOfTheOffice(MessageBuffer messagePayload) throws Exception {
        super(536871123, messagePayload, false);
        readFields(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "SET_OUT_OF_THE_OFFICE";
    }

    /**
     * Maps the boolean with the same ON/OFF rule as setStatus before storing the reply text.
     */
    public SetOutOfTheOffice(boolean status, String reply) {
        super(536871123, false);
        if (status) {
            this.status = "ON";
        } else {
            this.status = "OFF";
        }
        this.reply = reply;
    }
}
