package com.renlenix.spotbroslib

import android.app.Activity
import com.renlenix.application.RenlenixPermissions
import com.renlenix.utils.Logger

class AudioPermissionListener : RenlenixPermissions.AudioConferencePermissionListener() {

    override fun onPermissionDeniedDialogDismissed() {
        Logger.d("Denied")
    }

    /**
     * Runs the base handling first, then logs; the other two callbacks only log.
     */
    override fun onPermissionDenied(context: Activity) {
        super.onPermissionDenied(context)
        Logger.d("Denied")
    }

    override fun onPermissionGranted() {
        Logger.d("Granted")
    }
}
