package com.renlenix.spotbroslib;

import json.buffer.JsonBuffer;
import app.model.AttachmentFile;
import app.model.CloudAttachment;
import com.renlenix.application.PermissionRequester;
import com.renlenix.views.cells.CellWrapper;
import com.renlenix.views.cells.FileCell;

/**
 * Handles clicks on the file cell of one attachment in the mail viewer. It keeps the binder, the
 * attachment and the wrapped cell for the download task.
 */
class SBMailViewerActivity$CellBinder$AttachmentActionListener implements FileCell.FileCellListener {
   final SBMailViewerActivity.CellBinder binder;
   final CloudAttachment attachment;
   final CellWrapper view;

   SBMailViewerActivity$CellBinder$AttachmentActionListener(SBMailViewerActivity.CellBinder binder, CloudAttachment attachment, CellWrapper view) {
      this.binder = binder;
      this.attachment = attachment;
      this.view = view;
   }

   @Override
   public void onMoreOptionsClick() {
      String origName;
      // If the attachment data cannot be parsed, the dialog is still shown, with a null name.
      try {
         origName = (new AttachmentFile(new JsonBuffer(this.attachment.getCloudItemData()))).getOrigName();
      } catch (Exception e) {
         e.printStackTrace();
         origName = null;
      }
      this.binder.activity.showAddToCollectionDialog(this.attachment, origName);
   }

   @Override
   public void onCellClick() {
      // The download only starts after write storage permission is granted.
      PermissionRequester.requestWriteStorage(this.binder.activity, new SBMailViewerActivity$CellBinder$AttachmentActionListener$AttachmentDownloadTask(this));
   }
}
