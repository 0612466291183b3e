/*
 * Redirect reply to a ReportTypingRequest, carrying a BackendTopologyConfig under the "data" key.
 * The buffer constructor lets ChannelEvent read its fields first and then parses the
 * configuration. writeTo emits the common fields, then the data map when set, and returns the
 * flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ReportTypingRedirect extends ChannelEvent {
    
    private BackendTopologyConfig data;

    public ReportTypingRedirect() {
        super(536936607, false);
    }

    public ReportTypingRedirect(MessageBuffer buffer) throws Exception {
        super(536936607, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Parse errors are swallowed, leaving data null, and later writes then omit the "data"
            // entry.
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public BackendTopologyConfig getData() {
        return this.data;
    }
    
    @Override
    public ReportTypingRequest getRequest() {
        Event event = this.request;
        // Gives back the stored request only when it is a ReportTypingRequest; otherwise it
        // returns null.
        if (event != null && event instanceof ReportTypingRequest) {
            return ((ReportTypingRequest) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REPORT_TYPING_REDIRECT_DEFAULT_R";
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
