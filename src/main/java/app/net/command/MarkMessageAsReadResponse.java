/*
 * Carries the ids of the messages that were marked, as a list of strings under V1. readStringList
 * fills the list from a buffer, and writeCollection emits the same list on write.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;

/**
 * response to the mark-message operation, listing the marked message ids
 */
public class MarkMessageAsReadResponse extends ScriptEvent {
    private ArrayList<String> markedMessageIds;

    public MarkMessageAsReadResponse() {
        super(285212888, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        // Key V1 matches writeTo. The getter returns this same list object, so a caller that
        // changes it also changes this response.
        this.markedMessageIds = messageBuffer.readStringList("V1", false);
    }

    public ArrayList<String> getMarkedMessageIds() {
        return this.markedMessageIds;
    }

    @Override
    public String getTypeName() {
        return "MARK_MESSAGE_AS_R";
    }

    public void setMarkedMessageIds(ArrayList<String> markedMessageIds) {
        this.markedMessageIds = markedMessageIds;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        // The list is passed as is. Unlike the message lists in other responses, no empty list is
        // substituted, so a null set through the setter reaches writeCollection as null.
        messageBuffer.writeCollection("V1", this.markedMessageIds);
        return messageBuffer.flush();
    }

    public MarkMessageAsReadResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212888, messageBuffer, false);
        readFields(messageBuffer);
    }
}
