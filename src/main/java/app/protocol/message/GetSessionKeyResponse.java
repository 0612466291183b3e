/*
 * Carries EncryptionParams as the reply to a GetSessionKeyRequest, read from and written to the
 * "data" entry of a MessageBuffer after the ChannelEvent common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.EncryptionParams;
import app.event.ChannelEvent;

public class GetSessionKeyResponse extends ChannelEvent {

    private EncryptionParams data;

    public GetSessionKeyResponse() {
        super(536870919, false);
    }

    /**
     * Errors while building EncryptionParams are swallowed, so getData returns null when parsing
     * failed.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new EncryptionParams(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public EncryptionParams getData() {
        return data;
    }

    @Override
    public GetSessionKeyRequest getRequest() {
        return (request != null && request instanceof GetSessionKeyRequest) ? (GetSessionKeyRequest)request : null;
    }

    public void setData(EncryptionParams data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // With data null, writeTo sends only the common fields.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    /**
     * The type code must match the one in the no-argument constructor.
     */
    public GetSessionKeyResponse(MessageBuffer buffer) throws Exception {
        super(536870919, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_SESSION_KEY_OK_DEFAULT_R";
    }
}
