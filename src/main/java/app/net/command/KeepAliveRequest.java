/*
 * Sends a payload-free PHP event that keeps the session alive; writeTo writes only the superclass
 * data and flushes. Unlike the other PHP requests in this package, it does not override buildUrl,
 * so the inherited one applies.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * PHP event to keep session alive
 */
public class KeepAliveRequest extends PhpEvent {
    public KeepAliveRequest() {
        super(335544320, false);
    }

    /**
     * Empty because the request has no fields.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "KEEP_ALIVE";
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    /**
     * Must pass the same integer and flag as the no-argument constructor.
     */
    public KeepAliveRequest(MessageBuffer messageBuffer) throws Exception {
        super(335544320, messageBuffer, false);
        readFields(messageBuffer);
    }
}
