/*
 * Successful reply to a Search request, carrying an Inventory under "data". The buffer constructor
 * lets the superclass read first and then tries the inventory. writeTo writes the common fields,
 * then the inventory only if one is set, then flushes. getRequest returns the request as a Search,
 * or null if it is missing or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.Inventory;

/**
 * SEARCH_OK event.
 */
public class SearchOkResponse extends ChannelEvent {
    private Inventory payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // Any failure to build the inventory is swallowed, leaving getPayload to return null.
            payload = new Inventory(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public Inventory getPayload() {
        return payload;
    }

    @Override
    public Search getRequest() {
        if (request != null && request instanceof Search) {
            return (Search) request;
        } else {
            return null;
        }
    }

    public void setPayload(Inventory payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        if (payload != null) {
            buffer.writeMap("data", payload.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public SearchOkResponse(MessageBuffer buffer) throws Exception {
        super(536871038, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public SearchOkResponse() {
        super(536871038, false);
    }

    @Override
    public String getTypeName() {
        return "SEARCH_OK_DEFAULT_R";
    }
}
