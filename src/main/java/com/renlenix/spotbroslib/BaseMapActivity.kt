package com.renlenix.spotbroslib

import android.app.ActivityManager
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.renlenix.base.RenlenixFragmentActivity

/**
 * Base of the map screens (LocationRealTimeActivity): a RenlenixFragmentActivity whose content is
 * built in onCreateInternal.
 */
abstract class BaseMapActivity : RenlenixFragmentActivity() {

    /** Whether Google Play services are available, which the map needs. */
    protected fun checkPlayServices(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    /** Whether the device supports OpenGL ES 2.0, which the map needs to draw. */
    protected fun checkOpenGlVersion(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.deviceConfigurationInfo.reqGlEsVersion >= 0x20000
    }
}
