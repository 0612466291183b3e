/*
 * Uploads an attachment in three steps: it fills in size, MIME type and MD5, asks the messaging
 * API for upload credentials, sends the file or text through the HTTP queue, and then registers
 * the stored object's metadata. isAttachmentReady picks a path by attachment kind, and every path
 * ends in doUpload. Image and video paths first upload two thumbnails through doUpload, then
 * upload the main file with their ids. The waits in doUpload share lock, uploadCredentials,
 * uploadResult and refused with the event-bus handlers at the bottom. Each handler fills a field
 * or sets refused, then notifies the waiting thread; no handler checks which request a reply
 * belongs to.
 */
package app.attachment2;

import app.api.contract.Event;
import app.api.facade.ApiModelConverter;
import app.chat.model.FileAttachment;
import app.chat.model.UploadDescriptor;
import app.chat.model.VideoInfo;
import app.messaging.ChatClient;
import app.messaging.MessagingApi;
import app.model.Attachment;
import app.net.http.Digests;
import app.net.http.FileUtils;
import app.net.http.MediaTypes;
import app.net.http.TextFormat;
import app.protocol.message.GetS3CredentialsErrorMessage;
import app.protocol.message.GetS3CredentialsFailure;
import app.protocol.message.GetS3CredentialsOkResponse;
import app.protocol.message.RegisterAttachmentErrorResponse;
import app.protocol.message.RegisterAttachmentFailure;
import app.protocol.message.RegisterAttachmentOk;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import json.buffer.JsonBuffer;
import net.jalvovia.queue.HttpQueue;
import net.jalvovia.queue.ProgressEntity;

import java.io.File;

public class AttachmentUploader extends AttachmentUploadQueue {

    private final String textMimeType = "text/plain";
    private MessagingApi mediaApi;
    /**
     * Credentials from the latest credential reply. doUpload clears this before each request and
     * reads it after the wait to decide whether to go on.
     */
    protected UploadDescriptor uploadCredentials;
    /**
     * Monitor for both waits in doUpload and for the notify in every reply handler.
     */
    protected Object lock = new Object();
    /**
     * Attachment profile from the latest registration reply; its identifier becomes the attachment
     * id and the return value of doUpload.
     */
    protected FileAttachment uploadResult;
    /** Set by the error handlers, under lock, so the waiting thread can tell a refusal from a spurious wakeup. */
    protected boolean refused;
    /**
     * Upper bound for each of the two waits, so one doUpload can block for up to about 60 seconds
     * on replies, plus the HTTP send time.
     */
    private static final long REPLY_TIMEOUT_MS = 30000;

    public AttachmentUploader(HttpQueue http, UploadListener uploaderListener, EventBus eventBus, MessagingApi mediaApi) {
        super(http, uploaderListener, eventBus);
        this.mediaApi = mediaApi;
        this.eventBus.register(this);
    }

    /**
     * Types 4 and 100 carry text in the attachment data, and that text is copied into the metadata
     * text field. Any other document type is uploaded with empty metadata. No progress listener is
     * passed on this path.
     */
    private String uploadTextAttachment(Attachment attachment, String attachmentId) {
        int textType = attachment.getAttachmentType();
        if( textType != 4 && textType != 100 )
            return doUpload(attachment, attachmentId, new VideoInfo(), null);

        VideoInfo extraData = new VideoInfo();
        extraData.setText(attachment.getAttachmentData());
        return doUpload(attachment, attachmentId, extraData, null);
    }

    /**
     * Saves a frame from the video, builds square and wide thumbnails from it, uploads them as
     * types 204 and 205, and then uploads the video with their ids, name, duration and resolution.
     * With no delegate or no saved frame, the video goes up with null thumbnail ids. A failed
     * thumbnail upload deletes the frame and both thumbnails and returns before the video is sent.
     */
    private String uploadVideoWithThumbnails(Attachment attachment, String attachmentId) {
        String originalFile = attachment.getAttachmentData();
        // The frame path is the original path plus a fixed suffix, so /x/clip.mp4 gives
        // /x/clip.mp4_frame.jpg.
        String id = originalFile + "_frame.jpg";
        File mediaFrame = null;
        if( mediaDelegate != null && mediaDelegate.saveVideoFrame(originalFile, id, attachment) )
            mediaFrame = new File(id);
        if( mediaDelegate != null ) {
            // The delegate may return another local path. It replaces the attachment data before
            // the main upload, so size, MD5 and the uploaded bytes come from that file.
            originalFile = mediaDelegate.getDownloadPath(originalFile, attachment, this);
            attachment.setAttachmentData(originalFile);
        }
        String thumbnailId1By1Ar = null;
        String thumbnailId2By1Ar = null;
        if( mediaFrame != null ) {
            String thumbnail1Id = FileUtils.stripExtension(originalFile) + "_thumbnail1." + FileUtils.getFileExtension(originalFile);
            String thumbnail2Id = FileUtils.stripExtension(originalFile) + "_thumbnail2." + FileUtils.getFileExtension(originalFile);
            File thumb1 = mediaDelegate.getSquareThumbnailFile(mediaFrame, thumbnail1Id);
            File thumb2 = mediaDelegate.getWideThumbnailFile(mediaFrame, thumbnail2Id);
            logger.debug("uploading video 1:1 AR thumbnail");
            Attachment thumbnail1 = new Attachment();
            thumbnail1.setAttachmentType(204);
            thumbnail1.setAttachmentData(thumb1.getAbsolutePath());
            // Thumbnails share the parent attachmentId and get no metadata or listener. Only the
            // main upload therefore reports progress and has metadata written back.
            thumbnailId1By1Ar = doUpload(thumbnail1, attachmentId, null, null);
            if (thumbnailId1By1Ar == null) {
                logger.debug("failed to upload thumbnail");
                thumb1.delete();
                thumb2.delete();
                mediaFrame.delete();
                return null;
            }
            logger.debug("uploading video 2:1 AR thumbnail");
            Attachment thumbnail2 = new Attachment();
            thumbnail2.setAttachmentType(205);
            thumbnail2.setAttachmentData(thumb2.getAbsolutePath());
            thumbnailId2By1Ar = doUpload(thumbnail2, attachmentId, null, null);
            if (thumbnailId2By1Ar == null) {
                logger.debug("failed to upload thumbnail");
                thumb1.delete();
                thumb2.delete();
                mediaFrame.delete();
                return null;
            }
            // The temporary files are removed once both ids are in hand; only the ids go into the
            // video metadata.
            thumb1.delete();
            thumb2.delete();
            mediaFrame.delete();
        }

        VideoInfo extraData = new VideoInfo();
        extraData.setName(FileUtils.getFileName(originalFile));
        extraData.setThumbnailId1By1Ar(thumbnailId1By1Ar);
        extraData.setThumbnailId2By1Ar(thumbnailId2By1Ar);
        if( mediaDelegate != null ) {
            // The delegate's duration is divided by 1000.0, so 65432 is stored as "65.432".
            extraData.setDuration(String.valueOf(mediaDelegate.getMediaDuration(originalFile) / 1000.0));
            extraData.setResolution(mediaDelegate.getVideoResolution(originalFile));
        }
        // this is passed as the progress listener, so progress is reported only for the main file.
        return doUpload(attachment, attachmentId, extraData, this);
    }

    /**
     * Builds a credentialed request for a file path with a fresh event id, sends it through the
     * HTTP queue and returns its reply event.
     */
    private Event uploadFile(String filePath, String attachmentId, UploadDescriptor amazonDesc, ProgressEntity.ProgressListener listener) throws Exception {
        UploadCredentialsRequest awsReq = new UploadCredentialsRequest();
        awsReq.setCredentials(amazonDesc);
        awsReq.setRequestId(ChatClient.nextEventId());
        awsReq.setFilePath(filePath);
        return http.send(awsReq, listener);
    }

    /**
     * Same as uploadFile, but the request body is the text itself rather than a file.
     */
    private Event uploadText(String textData, String attachmentId, UploadDescriptor amazonDesc, ProgressEntity.ProgressListener listener) throws Exception {
        UploadCredentialsRequest awsReq = new UploadCredentialsRequest();
        awsReq.setCredentials(amazonDesc);
        awsReq.setRequestId(ChatClient.nextEventId());
        awsReq.setPayload(textData);
        return http.send(awsReq, listener);
    }

    /**
     * Runs one full upload and returns the registered identifier, or null at the first failing
     * step. The failing steps are: an invalid or oversized file, refused or timed-out credentials,
     * an HTTP reply other than type 1048599 with status 200 or 204, or refused or timed-out
     * registration. Exceptions are printed and also give null. On success it sets the id, the sent
     * flag and, when extraData is given, the metadata JSON on data.
     */
    private String doUpload(Attachment data, String attachment_id, VideoInfo extraData, ProgressEntity.ProgressListener listener) {
        try {
            // SETTING ATTACHMENT METADATA
            if( MediaTypes.isDocumentAttachment(data) ) {
                String payload = data.getAttachmentData();
                data.setAttachmentMimetype("text/plain");
                data.setAttachmentSize(payload.getBytes().length);
                data.setAttachmentMd5(Digests.hashBytesToText(payload.getBytes()));
            } else {
                String fullPath = data.getAttachmentData();
                // A MIME type already set is kept; only an empty one is read from the file through
                // the delegate.
                if( TextFormat.isNullOrEmpty(data.getAttachmentMimetype()) && mediaDelegate != null )
                    data.setAttachmentMimetype(mediaDelegate.readMimeType(fullPath));
                File f = new File(fullPath);
                if( !f.exists() || f.isDirectory() ) {
                    logger.debug("Not a valid file: " + fullPath);
                    return null;
                }
                long fileSize = FileUtils.getFileSize(fullPath);
                // Size is stored as an int, so files over 2147483647 bytes are refused rather than
                // cast to a wrong size.
                if( fileSize > Integer.MAX_VALUE ) {
                    logger.debug("File too large: " + fullPath);
                    return null;
                }
                data.setAttachmentSize((int) fileSize);
                data.setAttachmentMd5(Digests.md5FileHex(f));
            }

            // REQUESTING UPLOAD CREDENTIALS
            uploadCredentials = null;
            uploadResult = null;
            // Asked under the lock, so a reply that comes at once is not notified before the wait.
            synchronized (lock) {
                refused = false;
                // A return of -1 from the API means no request went out, so there is no reply to
                // wait for.
                long requestId = requestUploadSlot(data.getAttachmentSize(), data.getAttachmentMimetype(), data.getAttachmentMd5());
                if( requestId == -1 )
                    return null;
                // The wait ends with a reply or after REPLY_TIMEOUT_MS. An interrupt is printed and
                // kept set, and the null check below decides what happens next.
                long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
                // The loop checks again after each wakeup and recomputes the time left from
                // deadline. For example, a spurious wakeup at 12000 ms leads to a further wait of
                // about 18000 ms.
                try { for (long left = REPLY_TIMEOUT_MS; uploadCredentials == null && !refused && left > 0; left = deadline - System.currentTimeMillis()) lock.wait(left); } catch (InterruptedException e) { e.printStackTrace(); Thread.currentThread().interrupt(); }
            }
            // The credential error handlers notify without setting uploadCredentials, so null here
            // means the request was refused or no reply came in time.
            if( uploadCredentials == null)
                return null;

            // UPLOADING MEDIA TO A SERVER
            Event postUpload = null;
            // The same document test as above chooses between a text body and a file body.
            if( MediaTypes.isDocumentAttachment(data) )
                postUpload = uploadText(data.getAttachmentData(), attachment_id, uploadCredentials, listener);
            else
                postUpload = uploadFile(data.getAttachmentData(), attachment_id, uploadCredentials, listener);
            if( postUpload != null ) {
                // Only a reply of type 1048599 is read as an HTTP status, and both 200 and 204
                // count as stored.
                if( postUpload.getEventType() == 1048599 ) {
                    SimpleResponse uploadResponse = (SimpleResponse) postUpload;
                    if( uploadResponse.getStatusCode() == 200 || uploadResponse.getStatusCode() == 204 ) {

                        // REGISTERING METADATA
                        synchronized (lock) {
                            refused = false;
                            // The stored object is named by the id from the credentials, and the
                            // attachment type is sent as its decimal string.
                            long registerId = registerMetadata(String.valueOf(data.getAttachmentType()), uploadCredentials.getS3Id(), extraData);
                            if( registerId == -1 )
                                return null;
                            long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
                            try { for (long left = REPLY_TIMEOUT_MS; uploadResult == null && !refused && left > 0; left = deadline - System.currentTimeMillis()) lock.wait(left); } catch (InterruptedException e) { e.printStackTrace(); Thread.currentThread().interrupt(); }
                        }
                        // The register error handlers leave uploadResult null, so null here means
                        // registration failed or no reply came in time.
                        if( uploadResult != null ) {
                            data.setAttachmentId(uploadResult.getIdentifier());
                            data.setAttachmentSent(1);
                            if( extraData != null )
                                data.setAttachmentMetadata(ApiModelConverter.toMetadata(extraData).write(new JsonBuffer()));
                            return uploadResult.getIdentifier();
                        }
                    }
                }
                // Reached on every failure after an HTTP reply, including a bad status or a failed
                // registration, not only for other event types.
                logger.debug("Unhandled: " + postUpload.getEventType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads audio with its name, its duration divided by 1000.0 and its bitrate divided by 1000,
     * so 128000 becomes 128. This path calls mediaDelegate directly, so a delegate must be set.
     */
    private String uploadAudio(Attachment attachment, String attachmentId) {
        String originalFile = attachment.getAttachmentData();
        VideoInfo md = new VideoInfo();
        md.setName(FileUtils.getFileName(originalFile));
        // should be seconds
        md.setDuration(String.valueOf(mediaDelegate.getMediaDuration(originalFile) / 1000.0));
        md.setBitrate(String.valueOf(mediaDelegate.getMediaBitrate(originalFile) / 1000));
        return doUpload(attachment, attachmentId, md, this);
    }

    /**
     * Files of other types go up with only their file name as metadata.
     */
    private String uploadPlainMedia(Attachment attachment, String attachmentId) {
        String originalFile = attachment.getAttachmentData();
        VideoInfo md = new VideoInfo();
        md.setName(FileUtils.getFileName(originalFile));
        return doUpload(attachment, attachmentId, md, this);
    }

    /**
     * Makes a resized copy of the image, builds both thumbnails from it and uploads them as types
     * 204 and 205. It then uploads the resized copy in place of the original, with the thumbnail
     * ids, name and resolution. The three temporary files are deleted before each return, and a
     * delegate must be set.
     */
    private String uploadImageWithThumbnails(Attachment attachment, String attachmentId) {
        // upload both thumbnails first, then the resized image
        String originalFile = attachment.getAttachmentData();
        String thumbnail1Id = FileUtils.stripExtension(originalFile) + "_thumbnail1." + FileUtils.getFileExtension(originalFile);
        String thumbnail2Id = FileUtils.stripExtension(originalFile) + "_thumbnail2." + FileUtils.getFileExtension(originalFile);
        String thumbnailPreviewId = FileUtils.stripExtension(originalFile) + "_resized." + FileUtils.getFileExtension(originalFile);
        File f = new File(originalFile);
        File resized = mediaDelegate.getThumbnailFile(f, thumbnailPreviewId);
        File thumb1 = mediaDelegate.getSquareThumbnailFile(resized, thumbnail1Id);
        File thumb2 = mediaDelegate.getWideThumbnailFile(resized, thumbnail2Id);
        logger.debug("uploading image 1:1 AR thumbnail");
        Attachment squareThumbnail = new Attachment();
        squareThumbnail.setAttachmentType(204);
        squareThumbnail.setAttachmentData(thumb1.getAbsolutePath());
        String squareThumbnailId = doUpload(squareThumbnail, attachmentId, null, null);
        if (squareThumbnailId == null) {
            logger.debug("failed to upload thumbnail");
            thumb1.delete();
            thumb2.delete();
            resized.delete();
            return null;
        }

        logger.debug("uploading image 2:1 AR thumbnail");
        Attachment wideThumbnail = new Attachment();
        wideThumbnail.setAttachmentType(205);
        wideThumbnail.setAttachmentData(thumb2.getAbsolutePath());
        String wideThumbnailId = doUpload(wideThumbnail, attachmentId, null, null);
        if (wideThumbnailId == null) {
            logger.debug("failed to upload thumbnail");
            thumb1.delete();
            thumb2.delete();
            resized.delete();
            return null;
        }

        // The attachment now points at the resized file. The uploaded bytes, size and MD5 are
        // therefore the resized copy's, and the caller sees this new path.
        attachment.setAttachmentData(resized.getAbsolutePath());
        VideoInfo imageMeta = new VideoInfo();
        imageMeta.setName(FileUtils.getFileName(originalFile));
        imageMeta.setThumbnailId1By1Ar(squareThumbnailId);
        imageMeta.setThumbnailId2By1Ar(wideThumbnailId);
        // Resolution is read from the original image, not from the resized copy that is uploaded.
        imageMeta.setResolution(mediaDelegate.getImageResolution(originalFile));
        String imageId = doUpload(attachment, attachmentId, imageMeta, this);
        thumb1.delete();
        thumb2.delete();
        resized.delete();
        return imageId;
    }

    /**
     * Returns true once the attachment is uploaded and registered. Document attachments take the
     * text path. Other attachments get a type from their path and MIME type, which is stored on
     * the attachment and selects the audio, video, image or plain path. A failed path, an unknown
     * type, missing data or any exception gives false.
     */
    @Override
    protected boolean isAttachmentReady(Attachment attachment, String attachmentId) {
        try {
            if( attachment == null || attachment.getAttachmentData() == null ) {
                logger.debug("no attachment data");
                return false;
            }
            if( MediaTypes.isDocumentAttachment(attachment) ) {
                logger.debug("text attachment");
                if( uploadTextAttachment(attachment, attachmentId) != null )
                    return true;
            } else {
                logger.debug("file attachment");
                String mimetype = attachment.getAttachmentMimetype();
                // The MIME type read here is used only for classification and is not stored;
                // doUpload reads it again if it is still empty.
                if( TextFormat.isNullOrEmpty(attachment.getAttachmentMimetype()) && mediaDelegate != null )
                    mimetype = mediaDelegate.readMimeType(attachment.getAttachmentData());
                attachment.setAttachmentType(MediaTypes.classifyMediaType(attachment.getAttachmentData(), mimetype));
                switch (attachment.getAttachmentType()) {
                    case MediaTypes.TYPE_AUDIO: {
                        if( uploadAudio(attachment, attachmentId) != null )
                            return true;
                        break;
                    }
                    case MediaTypes.TYPE_VIDEO: {
                        if( uploadVideoWithThumbnails(attachment, attachmentId) != null )
                            return true;
                        break;
                    }
                    case MediaTypes.TYPE_IMAGE: {
                        if( uploadImageWithThumbnails(attachment, attachmentId) != null )
                            return true;
                        break;
                    }
                    case MediaTypes.TYPE_OTHER: {
                        if( uploadPlainMedia(attachment, attachmentId) != null )
                            return true;
                        break;
                    }
                    default:
                        logger.debug("not supported type " + attachment.getAttachmentType());
                        return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the API's request id; doUpload treats -1 as not sent. Being protected, this and
     * registerMetadata can be overridden to route the calls elsewhere.
     */
    protected long requestUploadSlot(int fileSize, String mediaKey, String md5) {
        return mediaApi.getS3Credentials(fileSize, mediaKey, md5);
    }

    protected long registerMetadata(String attachmentType, String s3Id, VideoInfo imageMeta) {
        return mediaApi.registerAttachment(attachmentType, s3Id, imageMeta);
    }

    /**
     * Error and failure replies only set refused and notify. uploadCredentials or uploadResult
     * stays null, so doUpload returns null at once instead of waiting out the timeout.
     */
    @Subscribe
    public void onSignal(GetS3CredentialsErrorMessage ev) {
        synchronized (lock) {
            refused = true;
            lock.notify();
        }
    }

    @Subscribe
    public void onCredentialsFailure(GetS3CredentialsFailure ev) {
        synchronized (lock) {
            refused = true;
            lock.notify();
        }
    }

    /**
     * The payload is stored before the handler takes and releases the lock. The woken thread
     * reacquires the same lock, so its loop check sees the value.
     */
    @Subscribe
    public void onCredentials(GetS3CredentialsOkResponse ev) {
        uploadCredentials = ev.getPayload();
        synchronized (lock) {
            lock.notify();
        }
    }

    @Subscribe
    public void onRegisterError(RegisterAttachmentErrorResponse ev) {
        synchronized (lock) {
            refused = true;
            lock.notify();
        }
    }

    @Subscribe
    public void onRegisterFailure(RegisterAttachmentFailure ev) {
        synchronized (lock) {
            refused = true;
            lock.notify();
        }
    }

    /**
     * The profile from the reply becomes uploadResult, and its identifier is what doUpload
     * returns.
     */
    @Subscribe
    public void onResult(RegisterAttachmentOk ev) {
        uploadResult = ev.getData().getAttachmentProfile();
        synchronized (lock) {
            lock.notify();
        }
    }

}
