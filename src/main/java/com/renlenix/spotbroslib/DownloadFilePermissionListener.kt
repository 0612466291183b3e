/*
 * Starts a download of an attachment once storage permission is granted. It resolves the
 * attachment's file name and remote URL, and only when both are non-null and the URL is valid does
 * it notify the user, hand the download to the shared downloader and mark the row as starting.
 */
package com.renlenix.spotbroslib

import android.webkit.URLUtil
import adapters.searchAnyThingAdapter.InnerClassUseCase.Companion.DriveItemViewHolder
import com.renlenix.application.PermissionRequester
import app.download.FileDownloader
import app.chat.model.Attachment2
import com.renlenix.utils.AttachmentUtils

class DownloadFilePermissionListener(
    private val attachment2: Attachment2,
    private val activity: SearchAnyThingActivity,
    private val driveItemViewHolder: DriveItemViewHolder?,
) : PermissionRequester.StoragePermissionListener() {
    override fun onPermissionGranted() {
        val attachmentUtil = AttachmentUtils.impl
        val fileName = attachmentUtil.getFileName(attachment2)
        val originPath = attachmentUtil.resolveUrl(attachment2.attachmentId)
        if (originPath != null && fileName != null && URLUtil.isValidUrl(originPath)) {
            val fileDownloader = FileDownloader.getInstance()
            activity.showToast(activity.getString(R.string.starting_download))
            fileDownloader.startDownload(originPath, fileName, activity)
            // Assigned even when the holder is null, replacing whatever holder the activity held
            // before.
            activity.holderStatus = driveItemViewHolder
            if (driveItemViewHolder != null) {
                driveItemViewHolder.statusText
                    .setText(activity.getString(R.string.starting_download))
            }
        }
    }
}
