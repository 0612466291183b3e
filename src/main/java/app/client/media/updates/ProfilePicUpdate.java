package app.client.media.updates;

import app.api.contract.BasicEvent;
import app.api.contract.MessageBuffer;

/**
 * A profile picture changed (event type 352321540): ChatSessionManager removes the picture at
 * url from the picture caches.
 */
public class ProfilePicUpdate extends BasicEvent {
    private String url;

    public ProfilePicUpdate(String url) {
        super(352321540);
        this.url = url;
    }

    public ProfilePicUpdate(MessageBuffer buffer) throws Exception {
        super(352321540);
        url = buffer.readString("url", null);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("url", url);
        return buffer.flush();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getTypeName() {
        return "PROFILE_PIC_UPDATE";
    }
}
