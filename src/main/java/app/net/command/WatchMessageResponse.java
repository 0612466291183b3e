/*
 * Response carrying one message id under key V1. The buffer constructor reads it after the base
 * ScriptEvent part, and writeTo writes it after the base part, then flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class WatchMessageResponse extends ScriptEvent {

    private String SBMessageId;

    public WatchMessageResponse() {
        super(285212794, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // UnwatchMessageRequest sends its id under the key SBMessageId, but this response uses V1.
        SBMessageId = buffer.readString("V1", null);
    }

    public String getSBMessageId() {
        return SBMessageId;
    }

    public void setSBMessageId(String sBMessageId) {
        SBMessageId = sBMessageId;
    }

    @Override
    public int writeTo(final MessageBuffer b) throws Exception {
        super.writeTo(b);
        b.writeString("V1", SBMessageId);
        return b.flush();
    }

    public WatchMessageResponse(MessageBuffer buffer) throws Exception {
        super(285212794, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "WATCH_MESSAGE_R";
    }
}
