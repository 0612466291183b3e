/*
 * Models the response with type code 536936479 and type name BLOCK_USER_REDIRECT_DEFAULT_R, which
 * carries an optional BackendTopologyConfig payload under the "data" key. The buffer constructor
 * has the superclass parse the shared channel fields, then reads the payload. writeTo emits the
 * common fields, then the payload when one is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class BlockUserRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig resultData;
    /**
     * Any exception while building the payload is caught and dropped, so a message with no usable
     * "data" entry still constructs, with resultData left null.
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
    public BlockUser getRequest() {
        Event event = this.request;
        if (event != null && event instanceof BlockUser){
            return (BlockUser)event;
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
            // A null payload leaves the "data" key out, matching the reader that treats it as
            // optional.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public BlockUserRedirectResponse(final MessageBuffer buffer) throws Exception {
        // The superclass gets the fixed type code and false before the payload is read, so the
        // shared fields are parsed first.
        super(536936479, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public BlockUserRedirectResponse() {
        super(536936479, false);
    }
    @Override
    public String getTypeName() {
        return "BLOCK_USER_REDIRECT_DEFAULT_R";
    }
}
