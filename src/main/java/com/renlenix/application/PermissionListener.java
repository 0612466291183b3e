package com.renlenix.application;

/** Hears the result of a permission request made for the call SDK (JitsiMeetActivityInterface). */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
