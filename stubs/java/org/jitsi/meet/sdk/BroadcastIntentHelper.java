// Stand-in for org.jitsi.meet.sdk.BroadcastIntentHelper of the Jitsi Meet SDK (not served by any
// registry): the intents the app sends to the conference view as local broadcasts.
package org.jitsi.meet.sdk;

import android.content.Intent;

public class BroadcastIntentHelper {

    static final String HANG_UP = "org.jitsi.meet.HANG_UP";
    static final String SET_AUDIO_MUTED = "org.jitsi.meet.SET_AUDIO_MUTED";
    static final String SET_VIDEO_MUTED = "org.jitsi.meet.SET_VIDEO_MUTED";

    public static Intent buildHangUpIntent() {
        return new Intent(HANG_UP);
    }

    public static Intent buildSetAudioMutedIntent(boolean muted) {
        return new Intent(SET_AUDIO_MUTED).putExtra("muted", muted);
    }

    public static Intent buildSetVideoMutedIntent(boolean muted) {
        return new Intent(SET_VIDEO_MUTED).putExtra("muted", muted);
    }
}
