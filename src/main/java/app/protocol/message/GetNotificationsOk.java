/*
 * Success reply to a notifications request, carrying a Notifications payload under "data". The
 * payload is parsed from a buffer or assigned through the setter. writeTo sends the common channel
 * fields and then the payload map when one is present. getRequest yields the request only if it is
 * a GetNotificationsRequest.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.Notifications;
import app.event.ChannelEvent;

public class GetNotificationsOk extends ChannelEvent {
    private Notifications data;

    /**
     * Parsing errors are caught and ignored, so a malformed payload gives a message whose data is
     * null.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new Notifications(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public Notifications getData() {
        return data;
    }

    public GetNotificationsOk() {
        super(536871041, false);
    }

    @Override
    public GetNotificationsRequest getRequest() {
        return (request != null && request instanceof GetNotificationsRequest) ? (GetNotificationsRequest) request : null;
    }

    public void setData(Notifications data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // Skipped when data is null, so no "data" key is written.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public GetNotificationsOk(MessageBuffer b) throws Exception {
        super(536871041, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "GET_NOTIFICATIONS_OK_DEFAULT_R";
    }
}
