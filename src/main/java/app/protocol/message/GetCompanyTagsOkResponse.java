/*
 * Wraps a successful reply that carries a TagsNotification under "data", tied to the
 * GetCompanyTagsRequest that prompted it. Reading calls the superclass constructor on the buffer
 * and then readPayload. Writing sends the common fields and the payload when it is not null, then
 * returns the flush result. getRequest returns the stored request only when it is a
 * GetCompanyTagsRequest, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.TagsNotification;

/**
 * GET_COMPANY_TAGS_OK event.
 */
public class GetCompanyTagsOkResponse extends ChannelEvent {
    private TagsNotification payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // An exception here is swallowed, so a reply without usable tag data still builds,
            // with getPayload returning null.
            payload = new TagsNotification(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public TagsNotification getPayload() {
        return payload;
    }

    @Override
    public GetCompanyTagsRequest getRequest() {
        if (request != null && request instanceof GetCompanyTagsRequest) {
            return (GetCompanyTagsRequest) request;
        } else {
            return null;
        }
    }

    public void setPayload(TagsNotification payload) {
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
    public GetCompanyTagsOkResponse(MessageBuffer buffer) throws Exception {
        super(536870966, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public GetCompanyTagsOkResponse() {
        super(536870966, false);
    }

    @Override
    public String getTypeName() {
        return "GET_COMPANY_TAGS_OK_DEFAULT_R";
    }
}
