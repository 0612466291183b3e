// Stand-in for com.facebook.react.bridge.UiThreadUtil of React Native (used with the Jitsi Meet
// SDK stand-in; React Native itself is not on the class path): runs a task on the main thread.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
