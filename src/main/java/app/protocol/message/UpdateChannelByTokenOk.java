/*
 * Success reply to an UpdateChannelByTokenRequest with no payload. Both constructors pass the same
 * code and flag to the superclass, writeTo writes only the common fields and flushes, and
 * getRequest narrows the inherited request, returning null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class UpdateChannelByTokenOk extends ChannelEvent {

    public UpdateChannelByTokenOk() {
        super(536871073, false);
    }

    @Override
    public UpdateChannelByTokenRequest getRequest() {
        Event tmp = this.request;
        if (tmp != null && tmp instanceof UpdateChannelByTokenRequest) {
            return (UpdateChannelByTokenRequest) tmp;
        }
        return null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        return buffer.flush();
    }

    public UpdateChannelByTokenOk(MessageBuffer buffer) throws Exception {
        super(536871073, buffer, false);
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "UPDATE_CHANNEL_BY_TOKEN_OK_DEFAULT_R";
    }
}
