package com.renlenix.spotbroslib;

import android.webkit.URLUtil;

import app.download.FileDownloader;
import json.buffer.JsonBuffer;
import app.model.AttachmentFile;
import com.renlenix.application.PermissionRequester;
import com.renlenix.views.cells.FileCell;

/**
 * Starts an attachment download once storage permission is granted.
 */
class SBMailViewerActivity$CellBinder$AttachmentActionListener$AttachmentDownloadTask extends PermissionRequester.StoragePermissionListener {
   final SBMailViewerActivity$CellBinder$AttachmentActionListener listener;

   SBMailViewerActivity$CellBinder$AttachmentActionListener$AttachmentDownloadTask(SBMailViewerActivity$CellBinder$AttachmentActionListener listener) {
      this.listener = listener;
   }

   @Override
   public void onPermissionGranted() {
      // Any parse or path failure is only logged and the user gets no message.
      try {
         String origName = (new AttachmentFile(new JsonBuffer(this.listener.attachment.getCloudItemData()))).getOrigName();
         String localPath = this.listener.binder.activity.buildLocalFile(this.listener.attachment.getType(), origName);
         String url = this.listener.binder.activity.buildAttachmentUrl(this.listener.attachment.getAttMD5());
         FileDownloader downloader = FileDownloader.Companion.getInstance();
         // Without a local path or a valid URL nothing happens and the cell text stays unchanged.
         if (url != null && localPath != null && URLUtil.isValidUrl(url)) {
            downloader.startDownload(url, localPath, this.listener.binder.activity);
            // The activity keeps only the cell and item kind of the latest download; each new one
            // overwrites them.
            this.listener.binder.activity.downloadTarget = this.listener.view.getWrappedView();
            ((FileCell)this.listener.binder.activity.downloadTarget).setInformation(this.listener.binder.activity.getString(R.string.download_starting));
            this.listener.binder.activity.currentItemKind = SBMailViewerActivity.ItemKind.ATTACHMENT;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
