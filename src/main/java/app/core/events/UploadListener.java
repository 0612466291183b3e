package app.core.events;

import androidx.annotation.NonNull;

import app.core.listeners.AttachmentsListener;
import app.model.Attachment;

import java.util.ArrayList;

/**
 * Listener of the compress/upload tasks of a screen: videos report through onAttachmentsReady,
 * images through onAttachmentsLoaded (an image task's onSend is its onAttachmentsLoaded).
 */
public interface UploadListener extends AttachmentsListener, SendListener {

    void onAttachmentsLoaded(@NonNull ArrayList<Attachment> attachments);

    @Override
    default void onSend(ArrayList<Attachment> attachments) {
        onAttachmentsLoaded(attachments);
    }
}
