/*
 * Redirect reply whose optional payload is a BackendTopologyConfig stored under "data". The buffer
 * constructor calls the superclass constructor and then readData. writeTo writes the common
 * fields, adds the data map only if data is set, and returns the flush result. getRequest hands
 * back the stored request only when it is a GetNotificationsRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetNotificationsRedirect extends ChannelEvent {

    private BackendTopologyConfig data;

    public GetNotificationsRedirect() {
        super(536936578, false);
    }

    /**
     * Any exception from the BackendTopologyConfig constructor is swallowed, so decoding still
     * succeeds and getData returns null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new BackendTopologyConfig(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public GetNotificationsRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof GetNotificationsRequest) {
            return (GetNotificationsRequest) event;
        }
        return null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // The common fields go first. The data map follows only when data is non-null, so a reply
        // without data carries no data key.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public GetNotificationsRedirect(MessageBuffer messagePayload) throws Exception {
        super(536936578, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "GET_NOTIFICATIONS_REDIRECT_DEFAULT_R";
    }
}
