/*
 * Success response on a channel whose optional Token payload sits under the data key. The buffer
 * constructor parses it after the superclass has read, and writeTo emits the common fields
 * followed by the token map. getRequest ties the response to a GetMultiConferenceToken request.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.Token;
import app.event.ChannelEvent;

public class GetMultiConferenceTokenOkResponse extends ChannelEvent {

    // Fields
    private Token data;

    public GetMultiConferenceTokenOkResponse() {
        super(536871154, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // If building the Token throws, the error is ignored and data stays null, so getData must
        // be checked for null.
        try {
            this.data = new Token(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public Token getData() {
        return this.data;
    }

    // Related requests
    @Override
    public GetMultiConferenceToken getRequest() {
        // Gives null both when no request is stored and when the stored one is not a
        // GetMultiConferenceToken.
        if (this.request != null && this.request instanceof GetMultiConferenceToken)
            return (GetMultiConferenceToken) this.request;
        return null;
    }

    // Setters
    public void setData(Token data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        // The data key is skipped entirely when there is no token.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public GetMultiConferenceTokenOkResponse(MessageBuffer buffer) throws Exception {
        super(536871154, buffer, false);
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "GET_MULTI_CONFERENCE_TOKEN_OK_DEFAULT_R";
    }
}
