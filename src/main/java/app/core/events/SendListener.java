package app.core.events;

import app.model.Attachment;

import java.util.ArrayList;

/** Gets the attachments an image send task made, ready to be sent. */
public interface SendListener {
    void onSend(ArrayList<Attachment> attachments);
}
