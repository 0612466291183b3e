package app.attachment2;

import app.api.contract.RequestMessage;
import app.messaging.MessagingApi;
import app.model.Attachment;
import app.model.UrlRequest;
import app.net.http.Logger2;
import app.session.Events;
import com.google.common.eventbus.EventBus;
import net.jalvovia.queue.HttpQueue;
import net.jalvovia.queue.ProgressEntity;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Worker thread that uploads the attachments of queued UploadAttachmentsList events one event at a
 * time. Subclasses do the upload of one attachment in isAttachmentReady; the listener hears whether
 * all attachments of an event went up. Upload progress is posted on the bus as UploadProgress.
 */
public abstract class AttachmentUploadQueue extends Thread implements ProgressEntity.ProgressListener, IntCallback {

    public interface UploadListener {
        void onUploadSucceeded(Events.UploadAttachmentsList event, List<Attachment> attachments);

        void onUploadFailed(Events.UploadAttachmentsList event, RequestMessage result);
    }

    protected final HttpQueue http;
    protected final EventBus eventBus;
    protected final UploadListener uploadListener;
    protected Logger2 logger = Logger2.getLogger(getClass());
    protected MessagingApi.MediaDelegate mediaDelegate;
    protected UrlRequest storageAccessData;
    private final LinkedBlockingQueue<Events.UploadAttachmentsList> queue = new LinkedBlockingQueue<>();
    private volatile boolean released = false;
    private volatile Events.UploadAttachmentsList current;

    public AttachmentUploadQueue(HttpQueue http, UploadListener uploadListener, EventBus eventBus) {
        super("AttachmentUploadQueue");
        this.http = http;
        this.uploadListener = uploadListener;
        this.eventBus = eventBus;
    }

    /** Uploads one attachment; true when the server holds it and its id is set. */
    protected abstract boolean isAttachmentReady(Attachment attachment, String attachmentId);

    public void setMediaDelegate(MessagingApi.MediaDelegate mediaDelegate) {
        this.mediaDelegate = mediaDelegate;
    }

    public void setStorageAccessData(UrlRequest storageAccessData) {
        this.storageAccessData = storageAccessData;
    }

    public void enqueue(Events.UploadAttachmentsList event) {
        queue.add(event);
    }

    /** Ends the worker; queued events are dropped. */
    public void release() {
        released = true;
        queue.clear();
    }

    @Override
    public void run() {
        while (!released) {
            Events.UploadAttachmentsList event;
            try {
                event = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            current = event;
            boolean ok = true;
            List<Attachment> attachments = event.getAttachments();
            if (attachments != null) {
                for (Attachment attachment : attachments) {
                    // Attachments already on the server keep their id and are not sent again.
                    if (attachment.getAttachmentSent() == 1 && attachment.getAttachmentId() != null)
                        continue;
                    if (!isAttachmentReady(attachment, String.valueOf(event.getRequestId()))) {
                        ok = false;
                        break;
                    }
                }
            }
            current = null;
            if (ok)
                uploadListener.onUploadSucceeded(event, attachments);
            else
                uploadListener.onUploadFailed(event, null);
        }
    }

    @Override
    public void onProgress(int percent) {
        Events.UploadAttachmentsList event = current;
        if (event != null)
            eventBus.post(new Events.UploadProgress(event.getRequestId(), percent));
    }

    @Override
    public void onValue(int value) {
        onProgress(value);
    }
}
