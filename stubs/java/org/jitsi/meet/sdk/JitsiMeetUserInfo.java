// Stand-in for org.jitsi.meet.sdk.JitsiMeetUserInfo of the Jitsi Meet SDK (not served by any
// registry): who joins a conference.
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetUserInfo {
    private String displayName;
    private String email;
    private URL avatar;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(URL avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }
}
