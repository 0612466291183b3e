/*
 * Asks to mark messages with actions and carries three string lists: message ids, actions and
 * offsets. The lists travel under "message_ids", "actions" and "offsets" in that order, after the
 * shared fields, on both read and write.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

public class MarkMessageAsRequest extends PhpEvent {
    private List<String> actions;
    private List<String> messageIds;
    private List<String> offsets;

    public MarkMessageAsRequest() {
        super(0x20000059, false);
    }

    /**
     * Each list is read in its own try block, so a failure on one key leaves only that list null
     * while the other two are still read. For example, a broken "actions" entry still yields
     * messageIds and offsets.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        try {
            this.messageIds = buffer.readStringList("message_ids", false);
        }
        catch (Exception ignored) {}
        try {
            this.actions = buffer.readStringList("actions", false);
        }
        catch (Exception ignored) {}
        try {
            this.offsets = buffer.readStringList("offsets", false);
        }
        catch (Exception ignored) {}

    }

    public List<String> getActions() {
        return this.actions;
    }

    public List<String> getMessageIds() {
        return this.messageIds;
    }

    public List<String> getOffsets() {
        return this.offsets;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public void setOffsets(List<String> offsets) {
        this.offsets = offsets;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeCollection("message_ids", this.messageIds);
        buffer.writeCollection("actions", this.actions);
        buffer.writeCollection("offsets", this.offsets);
        return buffer.flush();
    }

    public MarkMessageAsRequest(MessageBuffer buffer) throws Exception {
        super(0x20000059, buffer, false);
        readFields(buffer);
    }

    /**
     * Lists are stored as given, with no check that they are non-null or of equal length.
     */
    public MarkMessageAsRequest(List<String> messageIds, List<String> actions, List<String> offsets) {
        super(0x20000059, false);
        this.messageIds = messageIds;
        this.actions = actions;
        this.offsets = offsets;
    }

    @Override
    public String getTypeName() {
        return "MARK_MESSAGE_AS";
    }
}
