/*
 * Carries a list of messages and an SB code back from a get-messages-till request. readFields
 * fills the list with SbMessage.parseList under V1 and the code under V2. writeTo emits the same
 * two keys, but it first turns each message into its serialized form, so V1 holds serialized
 * values rather than SbMessage objects.
 */
package app.net.command;

import app.model.SbMessage;
import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Response to a get-messages-till request: the messages and an SB code.
 */
public class GetMessagesTillResponse extends ScriptEvent {
    private ArrayList<SbMessage> messages;

    public GetMessagesTillResponse() {
        super(285212756, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        // V1 holds the messages and V2 the SB code; writeTo must keep these two keys in step.
        this.messages = SbMessage.parseList(messageBuffer, "V1", false);
        this.sbCode = messageBuffer.readString("V2", null);
    }

    public ArrayList<SbMessage> getMessages() {
        return this.messages;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGES_TILL_R";
    }

    public void setMessages(ArrayList<SbMessage> messagesSinceDataList) {
        this.messages = messagesSinceDataList;
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    /**
     * Declared after the accessors but still an ordinary instance field with no initializer, so it
     * stays null until readFields or the setter assigns it.
     */
    private String sbCode;

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        // serialized form of each message; a null list is written as empty
        class MessageList extends ArrayList<Object> implements java.util.List<Object> {
            private static final long serialVersionUID = 1L;

            /**
             * Runs when the local class is constructed and reads the enclosing object's messages
             * field. A null element would throw NullPointerException at serialize, and any
             * exception stops writeTo after the superclass data but before V1 and V2 are written.
             */
            MessageList() throws Exception {
                for (Iterator<SbMessage> iterator = (messages != null ? messages : new ArrayList<SbMessage>()).iterator(); iterator.hasNext();) {
                    SbMessage message = iterator.next();
                    add(message.serialize());
                }
            }
        }
        messageBuffer.writeCollection("V1", new MessageList());
        messageBuffer.writeString("V2", this.sbCode);
        return messageBuffer.flush();
    }

    public GetMessagesTillResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212756, messageBuffer, false);
        readFields(messageBuffer);
    }
}
