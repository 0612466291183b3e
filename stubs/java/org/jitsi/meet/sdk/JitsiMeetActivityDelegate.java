// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivityDelegate of the Jitsi Meet SDK (not served by
// any registry): passes an activity's life cycle to the React host; the stand-in has none, so the
// calls only keep the current activity.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Intent;

public class JitsiMeetActivityDelegate {

    private static Activity currentActivity;

    public static void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public static void onHostPause(Activity activity) {
    }

    public static void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
