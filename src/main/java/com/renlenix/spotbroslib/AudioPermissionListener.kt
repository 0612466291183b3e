/*
 * Permission callback that only writes log lines: "Granted" on grant, and "Denied" on cancel and
 * on denial, the latter after the base class handling.
 */
package com.renlenix.spotbroslib

import android.app.Activity
import com.renlenix.application.PermissionRequester
import com.renlenix.utils.DebugLogger

class AudioPermissionListener : PermissionRequester.CallPermissionListener() {

    override fun onCancel() {
        DebugLogger.d("Denied")
    }

    override fun onPermissionDenied(context: Activity) {
        super.onPermissionDenied(context)
        DebugLogger.d("Denied")
    }

    override fun onPermissionGranted() {
        DebugLogger.d("Granted")
    }
}
