package app.protocol.message;

import app.event.BasicEvent;

public class SuspendChannelFailure extends BasicEvent {

    // Related requests
    @Override
    public SuspendChannelRequest getRequest() {
        // Returns the failed request from event only when it is a SuspendChannelRequest, else
        // null.
        if (this.event != null && this.event instanceof SuspendChannelRequest)
            return (SuspendChannelRequest) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "SUSPEND_CHANNEL_F";
    }
}
