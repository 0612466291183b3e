/*
 * Redirect reply whose payload is a BackendTopologyConfig read from the "data" key, tied to a
 * GetProfilePic request. Unlike the other channel replies, both constructors pass true to the
 * superclass, and writeTo starts with writeSessionFields instead of writeCommonFields. The data
 * map follows only when present, then the buffer is flushed.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetProfilePicRedirect extends ChannelEvent {
    
    private BackendTopologyConfig data;

    public GetProfilePicRedirect() {
        super(536936584, true);
    }

    public GetProfilePicRedirect(MessageBuffer buffer) throws Exception {
        super(536936584, buffer, true);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // If the configuration cannot be parsed, the exception is discarded and data remains
            // null.
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public BackendTopologyConfig getData() {
        return this.data;
    }
    
    @Override
    public GetProfilePic getRequest() {
        Event event = this.request;
        // A request of any type other than GetProfilePic, or none at all, gives null.
        if (event != null && event instanceof GetProfilePic) {
            return ((GetProfilePic) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_PROFILE_PIC_REDIRECT_DEFAULT_R";
    }
    
    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeSessionFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
