/*
 * Notifies contacts that a client ended its session, carrying one string, fromSBCode, under the
 * key "V1". The MessageBuffer constructor passes the buffer to the PlainEvent superclass first and
 * then reads that key, and writeTo writes the superclass data before the key. The order of these
 * steps is kept the same in both directions.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

/**
 * Sent from clients to contact when they end session.
 */
public class ClientEndedSessionNotification extends PlainEvent {

    /**
     * (always String)
     */
    private String fromSBCode;

    public ClientEndedSessionNotification() {
        super(385875976);
    }

    private void readFields(MessageBuffer controlBuffer) throws Exception {

        // A missing "V1" key reads as null because of the default argument, so callers of
        // getFromSBCode must allow for null.
        this.fromSBCode = controlBuffer.readString("V1", null);

    }

    public String getFromSBCode() {
        return fromSBCode;
    }

    public void setFromSBCode(String fromSBCode) {
        this.fromSBCode = fromSBCode;
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);

        // The key must match the one used in readFields, or a round trip loses the value.
        controlBuffer.writeString("V1", fromSBCode);

        return controlBuffer.flush();
    }

    public ClientEndedSessionNotification(MessageBuffer eventBuffer) throws Exception {
        super(385875976, eventBuffer);
        readFields(eventBuffer);
    }

    public ClientEndedSessionNotification(String fromSBCode) {
        super(385875976);
        this.fromSBCode = fromSBCode;
    }

    @Override
    public String getTypeName() {
        return "CLIENT_ENDED_SESSION_NOTIFICATION_TO_CONTANCTS";
    }
}
