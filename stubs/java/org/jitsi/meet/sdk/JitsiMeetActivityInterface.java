// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivityInterface of the Jitsi Meet SDK fork (not
// served by any registry): an activity (or the Application) that asks permissions for the SDK.
package org.jitsi.meet.sdk;

import com.renlenix.application.PermissionListener;

public interface JitsiMeetActivityInterface {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);

    boolean shouldShowRequestPermissionRationale(String permission);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
