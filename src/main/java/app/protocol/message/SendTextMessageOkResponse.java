/*
 * REST success response for a RestSendTextMessageRequest, carrying an optional MessageEvent under
 * the data key. Both constructors set enabled to true. writeTo delegates the leading fields to the
 * superclass writer and then appends the message map before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.MessageEvent;
import app.event.ChannelEvent;

public class SendTextMessageOkResponse extends ChannelEvent {

    // Fields
    private MessageEvent data;

    public SendTextMessageOkResponse() {
        super(536871184, false);
        // The empty constructor sets enabled as the buffer constructor does, so built and parsed
        // events match.
        this.enabled = true;
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // An exception while building the MessageEvent is dropped, leaving data null.
            this.data = new MessageEvent(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public MessageEvent getData() {
        return this.data;
    }

    // Related requests
    @Override
    public RestSendTextMessageRequest getRequest() {
        // Gives null for any other stored request type or when none is stored.
        if (this.request != null && this.request instanceof RestSendTextMessageRequest)
            return (RestSendTextMessageRequest) this.request;
        return null;
    }

    // Setters
    public void setData(MessageEvent data) {
        this.data = data;
    }

    /**
     * The common fields are written first, then "data", which is skipped when null.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // The superclass writeTo runs before the data map is added, so its output comes first.
        super.writeTo(buffer);

        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public SendTextMessageOkResponse(MessageBuffer buffer) throws Exception {
        super(536871184, buffer, false);
        // Set after the superclass has read the buffer, before the payload is parsed.
        this.enabled = true;
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "REST_SEND_TEXT_MESSAGE_OK_DEFAULT_R";
    }
}
