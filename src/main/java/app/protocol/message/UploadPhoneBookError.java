/*
 * Error reply to a phone book upload, holding a StatusResponse under "data". Both constructors
 * pass true to the superclass. writeTo starts with writeSessionFields and then adds the status map
 * if it is set. getRequest narrows to UploadPhoneBookRequest or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class UploadPhoneBookError extends ChannelEvent {
    private StatusResponse data;

    /**
     * Exceptions from parsing the status are caught and ignored, so data is null when the payload
     * cannot be built.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new StatusResponse(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public StatusResponse getData() {
        return data;
    }

    public UploadPhoneBookError() {
        super(536871131, true);
    }

    @Override
    public UploadPhoneBookRequest getRequest() {
        return (request != null && request instanceof UploadPhoneBookRequest) ? (UploadPhoneBookRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // Session fields are written here rather than the common fields used by the replies built
        // with false.
        writeSessionFields(b);
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public UploadPhoneBookError(MessageBuffer b) throws Exception {
        super(536871131, b, true);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_PHONE_BOOK_ERROR_DEFAULT_R";
    }
}
