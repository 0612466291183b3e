/*
 * Success response for a ReportTypingRequest with no payload. writeTo writes the common fields and
 * flushes, and the buffer constructor reads nothing past the superclass, because readFields is
 * empty.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class ReportTypingOkResponse extends ChannelEvent {

    public ReportTypingOkResponse() {
        super(536871070, false);
    }

    // Related requests
    @Override
    public ReportTypingRequest getRequest() {
        // Gives null when no request is stored or it is of another type.
        if (this.request != null && this.request instanceof ReportTypingRequest)
            return (ReportTypingRequest) this.request;
        return null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public ReportTypingOkResponse(MessageBuffer buffer) throws Exception {
        super(536871070, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty, so the buffer constructor consumes only what the superclass reads.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {

    }

    // TypeName
    @Override
    public String getTypeName() {
        return "REPORT_TYPING_OK_DEFAULT_R";
    }
}
