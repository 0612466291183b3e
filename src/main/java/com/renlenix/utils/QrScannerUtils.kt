/*
 * Launches the ZXing scanner limited to QR codes, with a blank prompt, free rotation and no beep.
 * The scan result comes back to the given activity as an activity result.
 */
package com.renlenix.utils

import android.app.Activity
import com.google.zxing.integration.android.IntentIntegrator

class QrScannerUtils {

    companion object {

        // Configures the scanner for QR codes and launches it
        private fun initScanQR(activity: Activity) {
            IntentIntegrator(activity).apply {
                this.setDesiredBarcodeFormats("QR_CODE")
                this.setPrompt(" ")
                this.setOrientationLocked(false)
                this.setBeepEnabled(false)
            }.initiateScan()
        }

        fun scanQR(activity: Activity) {
            initScanQR(activity)
        }
    }

}
