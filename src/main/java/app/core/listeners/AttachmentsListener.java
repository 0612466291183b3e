package app.core.listeners;

import androidx.annotation.NonNull;

import app.model.Attachment;

import java.util.ArrayList;

/** Gets the attachments a multi-video compress task made, once all its videos are processed. */
public interface AttachmentsListener {
    void onAttachmentsReady(@NonNull ArrayList<Attachment> attachments);
}
