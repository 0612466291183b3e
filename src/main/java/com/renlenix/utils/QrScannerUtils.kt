package com.renlenix.utils

import android.app.Activity
import c.h.j.b0.a.a_2

class QrScannerUtils {

    companion object {

        // Configures the scanner for QR codes and launches it
        private fun initScanQR(activity: Activity) {
            a_2(activity).apply {
                this.s("QR_CODE")
                this.u(" ")
                this.t(false)
                this.o(false)
            }.i()
        }

        /**
         * Public entry point; the scanner setup lives in initScanQR.
         */
        fun scanQR(activity: Activity) {
            initScanQR(activity)
        }
    }

}
