/*
 * Opens an attachment's local copy once storage permission is granted, or falls back to
 * downloading it. If a file exists at the attachment's local path, the activity's view model
 * builds a viewing intent that is launched for a result, and a toast is shown when no app can
 * handle it. Otherwise the activity's download logic takes over with the row's view holder.
 */
package com.renlenix.spotbroslib

import android.content.ActivityNotFoundException
import adapters.searchAnyThingAdapter.InnerClassUseCase.Companion.DriveItemViewHolder
import com.renlenix.application.PermissionRequester
import com.renlenix.base.ToastHelper
import app.chat.model.Attachment2
import com.renlenix.utils.AttachmentUtils
import com.renlenix.utils.FileUtils

class OpenFilePermissionListener(
    private val attachInfo2: Attachment2,
    private val activity: SearchAnyThingActivity,
    private val driveItemViewHolder: DriveItemViewHolder?,
) : PermissionRequester.StoragePermissionListener() {
    public override fun onPermissionGranted() {
        val localPath = AttachmentUtils.impl.getLocalPath(attachInfo2)
        AttachmentUtils.impl.resolveUrl(attachInfo2.attachmentId)
        val fileDownloadedPath = localPath
        if (FileUtils.fileExists(fileDownloadedPath)) {
            val openFileIntent =
                activity.viewModel.getIntentToOpenFile(fileDownloadedPath!!, attachInfo2)
            try {
                activity.startActivityForResult(
                    openFileIntent,
                    10
                )
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showResultById(
                    activity.baseContext,
                    R.string.could_not_find_application,
                    false
                )
            }
        } else {
            // Reached only when no file exists at the local path; the holder must be non-null on
            // this path.
            activity.logicPressToDownloadFile(attachInfo2, driveItemViewHolder!!)
        }
    }
}
