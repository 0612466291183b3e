/*
 * Represents the success reply to a ring request, carrying an optional PhoneCallMessage under the
 * data key on top of the shared ChannelEvent fields. Reading leaves data null if building the
 * PhoneCallMessage throws for any reason, and writeTo then omits the data key.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.PhoneCallMessage;
import app.event.ChannelEvent;

public class CallRingOk extends ChannelEvent {

    private PhoneCallMessage data;

    public CallRingOk() {
        super( 536871235, false );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            data = new PhoneCallMessage(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public PhoneCallMessage getData() {
        return data;
    }

    @Override
    public CallRingRequest getRequest() {
        // Returns the stored request only when it is a CallRingRequest; any other request type, or
        // none, yields null.
        Event evt = request;
        if (evt != null && evt instanceof CallRingRequest) {
            return (CallRingRequest) evt;
        }
        return null;
    }

    public void setData(PhoneCallMessage data) {
        this.data = data;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        // Common fields go first, then data as the map built by toMap.
        writeCommonFields( buffer );
        if (data != null) {
            buffer.writeMap("data", data.toMap() );
        }
        return buffer.flush();
    }

    public CallRingOk( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536871235, buffer, false);
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "CALL_RING_OK_DEFAULT_R";
    }
}
