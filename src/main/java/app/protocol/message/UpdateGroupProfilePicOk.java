/*
 * Success reply carrying an optional ProfilePicture under "data". Both constructors pass true as
 * the superclass flag. Decoding runs the superclass constructor and then readData. writeTo writes
 * the session fields, the data map only when data is set, and flushes. getRequest narrows the
 * stored request to UpdateGroupProfilePicRequest, or gives null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ProfilePicture;
import app.event.ChannelEvent;

public class UpdateGroupProfilePicOk extends ChannelEvent {

    private ProfilePicture data;

    public UpdateGroupProfilePicOk() {
        super(536871050, true);
    }

    /**
     * Failures while building the picture are swallowed, leaving data null for getData.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new ProfilePicture(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public ProfilePicture getData() {
        return data;
    }

    @Override
    public UpdateGroupProfilePicRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof UpdateGroupProfilePicRequest) {
            return (UpdateGroupProfilePicRequest) event;
        }
        return null;
    }

    public void setData(ProfilePicture data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // Session fields are written here where other replies call writeCommonFields; a null data
        // then adds no data key.
        writeSessionFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public UpdateGroupProfilePicOk(MessageBuffer messagePayload) throws Exception {
        super(536871050, messagePayload, true);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_PIC_OK_DEFAULT_R";
    }
}
