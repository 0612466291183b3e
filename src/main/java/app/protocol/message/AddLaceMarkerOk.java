/*
 * Reply message that carries a MarkerList under the "data" key. It can be built empty or parsed
 * from a MessageBuffer, in which case the superclass fields are read first and the list second.
 * writeTo emits the common fields, then the data map when one is set, then flushes. getRequest
 * links the reply back to the AddLaceMarkerRequest that caused it.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MarkerList;
import app.event.ChannelEvent;

public class AddLaceMarkerOk extends ChannelEvent {
    
    private MarkerList data;

    public AddLaceMarkerOk() {
        super(536871271, false);
    }

    public AddLaceMarkerOk(MessageBuffer buffer) throws Exception {
        super(536871271, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Any exception while parsing the list is swallowed, so data stays null and writeTo
            // later leaves out the "data" entry.
            this.data = new MarkerList(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public MarkerList getData() {
        return this.data;
    }
    
    @Override
    public AddLaceMarkerRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof AddLaceMarkerRequest) {
            return ((AddLaceMarkerRequest) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "ADD_LACE_MARKER_OK_DEFAULT_R";
    }

    public void setData(MarkerList data) {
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
