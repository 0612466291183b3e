/*
 * Sends the two server requests of an attachment upload, one for an upload slot and one to
 * register metadata, through MessageApi, and turns the matching Guava EventBus responses into
 * state plus a notify on the inherited lock. Each error or failure response sets refused before
 * notifying. The credentials response stores an UploadDescriptor first, and the registration
 * response stores the attachment profile first. Every handler notifies only while holding the
 * lock.
 */
package app.api.client2;

import app.attachment2.AttachmentUploadQueue;
import app.attachment2.AttachmentUploader;
import app.chat.model.UploadDescriptor;
import app.chat.model.VideoInfo;
import app.protocol.message.GetS3CredentialsErrorResponse;
import app.protocol.message.RegisterAttachmentOkResponse;
import app.protocol.message.RestGetS3CredentialsFailed;
import app.protocol.message.RestGetS3CredentialsOkResponse;
import app.protocol.message.RestRegisterAttachmentError;
import app.protocol.message.RestRegisterAttachmentFailure;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import net.jalvovia.queue.HttpQueue;

// Uploader backed by the REST gateway; each response wakes the upload waiting on the lock.
public class ApiEventListener extends AttachmentUploader {
    private MessageApi api;

    /**
     * The MessageApi is kept only to issue the two requests below; the superclass receives null as
     * its last argument.
     */
    public ApiEventListener(HttpQueue httpQueue, AttachmentUploadQueue.UploadListener listener, EventBus eventBus, MessageApi api) {
        super(httpQueue, listener, eventBus, null);
        this.api = api;
    }

    @Subscribe
    public void onS3CredentialsError(GetS3CredentialsErrorResponse event) {
        synchronized (this.lock) {
            // The flag is written while the lock is held and before notify, so a thread woken on
            // the lock reads refused as true.
            this.refused = true;
            this.lock.notify();
        }
    }

    @Subscribe
    public void onS3CredentialsFailed(RestGetS3CredentialsFailed event) {
        synchronized (this.lock) {
            this.refused = true;
            this.lock.notify();
        }
    }

    @Subscribe
    public void onS3CredentialsReceived(RestGetS3CredentialsOkResponse response) {
        // The descriptor is assigned before the lock is taken, so the monitor release orders this
        // write before whatever a woken thread reads next.
        this.uploadCredentials = new UploadDescriptor(response.getPayload().getAttributes(), response.getPayload().getInputs(), response.getPayload().getS3id());
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    @Subscribe
    public void onRegisterAttachmentError(RestRegisterAttachmentError event) {
        synchronized (this.lock) {
            this.refused = true;
            this.lock.notify();
        }
    }

    @Subscribe
    public void onRegisterAttachmentFailure(RestRegisterAttachmentFailure event) {
        synchronized (this.lock) {
            this.refused = true;
            this.lock.notify();
        }
    }

    @Subscribe
    public void onRegisterAttachmentOk(RegisterAttachmentOkResponse response) {
        // As with the credentials, the result is stored before the synchronized notify, so it is
        // visible once the waiter holds the lock again.
        this.uploadResult = response.getData().getAttachmentProfile();
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    @Override
    protected long registerMetadata(String type, String s3Id, VideoInfo tags) {
        // The argument order differs from this method's: s3Id goes first and type second, and the
        // last argument is null; the returned value is MessageApi's request id.
        return this.api.registerAttachment(s3Id, type, tags, null);
    }

    @Override
    protected long requestUploadSlot(int size, String mimeType, String md5) {
        // Returns the request id that MessageApi assigns to the credentials request.
        return this.api.getS3Credentials(size, mimeType, md5);
    }
}
