/*
 * Starts and stops the DownloadMessageFromBackend service through explicit intents that carry an
 * action string. Both calls are static and need only a Context.
 */
package com.renlenix.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import com.renlenix.service.DownloadMessageFromBackend

class DownloadMessageServiceUtils {
    companion object {

        fun activateDownloadMessagesService(context: Context) {
            Intent(context, DownloadMessageFromBackend::class.java).also {
                it.action = "START_FOREGROUND_SERVICE"
                // From API 26 a started service must be launched as a foreground service, and that
                // service then has to call startForeground promptly.
                if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT)
                    context.startForegroundService(it)
                else
                    context.startService(it)
            }
        }

        fun stopDownloadMessagesService(context: Context) {
            Intent(context, DownloadMessageFromBackend::class.java).also {
                it.action = "STOP_FOREGROUND_SERVICE"
                context.stopService(it)
            }
        }

    }
}
