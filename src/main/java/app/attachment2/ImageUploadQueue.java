package app.attachment2;

import app.api.contract.Event;
import app.model.Attachment;
import app.net.http.Digests;
import app.net.http.MediaTypes;
import app.net.http.TextFormat;
import com.google.common.eventbus.EventBus;
import net.jalvovia.queue.HttpQueue;

import java.io.File;

/**
 * API v1 uploader: each attachment is posted straight to the storage URL of the login's UrlRequest
 * (UploadAttachmentRequest) under its md5 as key, which then serves as the attachment id.
 */
public class ImageUploadQueue extends AttachmentUploadQueue {

    public ImageUploadQueue(HttpQueue http, UploadListener uploadListener, EventBus eventBus) {
        super(http, uploadListener, eventBus);
    }

    @Override
    protected boolean isAttachmentReady(Attachment attachment, String attachmentId) {
        if (attachment == null || attachment.getAttachmentData() == null || storageAccessData == null) {
            logger.debug("no attachment data or storage access");
            return false;
        }
        try {
            String data = attachment.getAttachmentData();
            UploadAttachmentRequest request;
            String key;
            if (MediaTypes.isDocumentAttachment(attachment)) {
                byte[] payload = data.getBytes("UTF-8");
                key = Digests.hashBytesToText(payload);
                attachment.setAttachmentMimetype("text/plain");
                attachment.setAttachmentSize(payload.length);
                request = new UploadAttachmentRequest(storageAccessData, payload, "text/plain", attachment.getAttachmentMetadata(), key);
            } else {
                File f = new File(data);
                if (!f.exists() || f.isDirectory()) {
                    logger.debug("Not a valid file: " + data);
                    return false;
                }
                if (TextFormat.isNullOrEmpty(attachment.getAttachmentMimetype()) && mediaDelegate != null)
                    attachment.setAttachmentMimetype(mediaDelegate.readMimeType(data));
                key = Digests.md5FileHex(f);
                attachment.setAttachmentSize((int) f.length());
                request = new UploadAttachmentRequest(null, storageAccessData, data, attachment.getAttachmentMimetype(), attachment.getAttachmentMetadata(), key);
            }
            attachment.setAttachmentMd5(key);
            Event result = http.send(request, this);
            // 301989893 is the failed-request event the HTTP queue answers with.
            if (result == null || result.getEventType() == 301989893)
                return false;
            if (result instanceof SimpleResponse && ((SimpleResponse) result).getStatusCode() != 200
                    && ((SimpleResponse) result).getStatusCode() != 204)
                return false;
            attachment.setAttachmentId(key);
            attachment.setAttachmentSent(1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
