// Stand-in for org.jitsi.meet.sdk.AudioModeModule of the Jitsi Meet SDK fork (not served by any
// registry): sets the call's audio mode (0 default, 1 audio call, 2 video call/speaker). Without
// media there is nothing to switch, so every request is resolved.
package org.jitsi.meet.sdk;

import com.facebook.react.bridge.WritableMap;

public class AudioModeModule {

    public interface AudioModeSetListener {
        void onResolved();

        void onRejected(String code, String message, Throwable throwable, WritableMap userInfo);
    }

    private static final AudioModeModule sharedInstance = new AudioModeModule();
    private int mode = 0;

    public static AudioModeModule getSharedInstance() {
        return sharedInstance;
    }

    public void setMode(int mode, AudioModeSetListener listener) {
        this.mode = mode;
        if (listener != null) {
            listener.onResolved();
        }
    }

    public int getMode() {
        return mode;
    }
}
