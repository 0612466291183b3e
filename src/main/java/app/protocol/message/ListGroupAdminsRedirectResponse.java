/*
 * Models the redirect response with type code 536936524 and type name
 * LIST_GROUP_ADMINS_REDIRECT_DEFAULT_R, which holds an optional BackendTopologyConfig payload
 * under "data". Its request is exposed as a ListGroupAdminsRequest2. Reading lets the superclass
 * parse the shared channel fields before the payload. Writing puts the common fields first and
 * then the payload if set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ListGroupAdminsRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig resultData;
    /**
     * Exceptions from the BackendTopologyConfig constructor are swallowed, so a missing or
     * unreadable "data" entry leaves resultData null.
     */
    private void readResultData(final MessageBuffer buffer) throws Exception {
        try {
            // Try to read into the data field.
            this.resultData = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public BackendTopologyConfig getResultData() {
        return this.resultData;
    }
    @Override
    public ListGroupAdminsRequest2 getRequest() {
        Event event = this.request;
        if (event != null && event instanceof ListGroupAdminsRequest2){
            return (ListGroupAdminsRequest2)event;
        }
        else{
            return null;
        }
    }
    public void setResultData(final BackendTopologyConfig resultData) {
        this.resultData = resultData;
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        writeCommonFields(buffer);
        /**
         * Write resultData if specified
         */
        if (this.resultData != null) {
            // Written only for a non-null resultData.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public ListGroupAdminsRedirectResponse(final MessageBuffer buffer) throws Exception {
        // The superclass, called with false, parses its fields before the payload.
        super(536936524, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public ListGroupAdminsRedirectResponse() {
        super(536936524, false);
    }
    @Override
    public String getTypeName() {
        return "LIST_GROUP_ADMINS_REDIRECT_DEFAULT_R";
    }
}
