/*
 * Models the redirect response with type code 536936643 and type name
 * MARK_CHAT_AS_OPEN_REDIRECT_DEFAULT_R, which carries an optional BackendTopologyConfig under the
 * "data" key. The buffer constructor runs the superclass parse of the shared channel fields, then
 * readResultData. writeTo emits the common fields, then the payload only when one is present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class MarkChatAsOpenRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig resultData;
    /**
     * A failure while building the payload is caught and ignored, so the event still constructs
     * and resultData stays null.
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
    public MarkChatAsOpenRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof MarkChatAsOpenRequest){
            return (MarkChatAsOpenRequest)event;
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
            // A null resultData means the "data" key is not written.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public MarkChatAsOpenRedirectResponse(final MessageBuffer buffer) throws Exception {
        // The superclass gets the type code and false before the payload is read.
        super(536936643, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public MarkChatAsOpenRedirectResponse() {
        super(536936643, false);
    }
    @Override
    public String getTypeName() {
        return "MARK_CHAT_AS_OPEN_REDIRECT_DEFAULT_R";
    }
}
