/*
 * Models the OK response with type code 536871127 and type name UPLOAD_EMAIL_BOOK_OK_DEFAULT_R,
 * which has no payload of its own. It passes true to its superclass and writes only the session
 * fields. getRequest returns the stored request as an UploadEmailBookRequest when it is one,
 * otherwise null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class UploadEmailBookOkResponse extends ChannelEvent {
    @Override
    public UploadEmailBookRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof UploadEmailBookRequest){
            return (UploadEmailBookRequest)event;
        }
        else{
            return null;
        }
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        writeSessionFields(buffer);
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public UploadEmailBookOkResponse(final MessageBuffer buffer) throws Exception {
        super(536871127, buffer, true);
        // readFields has an empty body, so the event keeps only what the superclass parses from
        // the buffer.
        readFields(buffer);
    }
    /**
     * Default constructor.
     */
    public UploadEmailBookOkResponse() {
        super(536871127, true);
    }
    private void readFields(final MessageBuffer buffer) throws Exception {
    }
    @Override
    public String getTypeName() {
        return "UPLOAD_EMAIL_BOOK_OK_DEFAULT_R";
    }
}
