package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * SUSPEND_CHANNEL command.
 */
public class SuspendChannelRequest extends PhpEvent {
    private long timestamp;

    private void readTimestamp(final MessageBuffer buffer) throws Exception {
        // An absent timestamp reads as 0, so a parsed command always has a value, and 0 cannot be
        // told apart from a missing one.
        timestamp = buffer.readLongOr("timestamp", 0L);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Always writes timestamp, including the default 0, so a command parsed without one is sent on
     * with timestamp 0.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Write field values
        buffer.writeLong("timestamp", timestamp);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed command from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public SuspendChannelRequest(MessageBuffer buffer) throws Exception {
        super(536871031, buffer, false);
        readTimestamp(buffer);
    }

    /**
     * Constructor. Creates new empty typed command.
     */
    public SuspendChannelRequest() {
        super(536871031, false);
    }

    /**
     * Constructor. Creates new typed command.
     */
    public SuspendChannelRequest(long timestamp) {
        super(536871031, false);
        this.timestamp = timestamp;
    }

    @Override
    public String getTypeName() {
        return "SUSPEND_CHANNEL";
    }
}
