/*
 * Builds and edits the attachment list for one outgoing message, keeps a subject entry apart from
 * that list, and converts attachments to and from cloud items, drive entries, draft records, URIs
 * and plain text. Instance methods change the list and report inserts, removals, moves and updates
 * to an optional AttachmentListener, with positions counted in the list alone; changes to the
 * subject are never reported. A typical flow adds a not-ready entry by local path, then calls the
 * matching update method with that same path once the file is processed, which marks it ready;
 * validate and allAttachmentsReady read those flags. Drafts are stored per recipient in
 * SharedPreferences, so setContext must be called before saveDraft or loadDraft. Static helpers
 * pick a preferred entry by type priority, summarize a message as one line of text, resolve URIs
 * to local files and check upload size limits.
 */
package com.renlenix.utils.attachments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.attachment.AttachmentPreview;
import app.attachment.FilePreview;
import app.attachment.ImagePreview;
import app.attachment.MapPreview;
import app.attachment.UriPreview;
import app.attachment.VideoPreview;
import app.mime.MediaStorage;
import app.mime.MimeTypes;
import app.model.Attachment;
import app.model.Attachment6;
import app.model.AttachmentFile;
import app.attachment2.AttachmentMetadata;
import app.model.CloudAttachment;
import app.model.MediaMetadata;
import attachment.item.AudioAttachment;
import attachment.item.CloudFileItem;
import attachment.item.CloudImageItem;
import attachment.item.CloudItem;
import attachment.item.CloudLinkItem;
import attachment.item.CloudVideoItem;
import json.buffer.JsonBuffer;

import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.Credentials;
import com.renlenix.model.finallyEntities.ItemCategory;
import com.renlenix.model.finallyEntities.ItemCollectionDrive;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.MessageTextBuilder;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.youtube.YoutubeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The numeric attachment types used throughout follow from the code: 1 image, 2 audio, 3 video, 4
 * location with a map preview, 10 generic file, 100 a link checked with YoutubeUtils, and 5 to 9
 * text-like entries (5 text, 6 link, 7 hashtag or title, 8 minipost).
 */
public class AttachmentManager {
    public static final int MODE_ADD = 0;
    public static final int MODE_REPLACE = 1;
    public static final int MODE_MOVE = 2;

    /**
     * Drafts live in one private SharedPreferences file with one string entry per recipient, keyed
     * by the prefix plus the recipient; for example recipient "42" gives key "draft_42".
     */
    private static final String DRAFTS_PREF_FILE = "AttachPreferences";
    private static final String DRAFTS_PREF_PREFIX = "draft_";

    /**
     * Positions passed to these callbacks are indices into the attachment list, which excludes the
     * subject, so they match getAttachment and not getAllAttachments.
     */
    public interface AttachmentListener {
        public void onAttachmentUpdated(Attachment attachment, int position);
        public void onAttachmentRemoved(Attachment attachment, int position);
        public void onAttachmentInserted(Attachment attachment, int position);
        public void onAttachmentMoved(Attachment attachment, int positionFrom, int positionTo);
    }

    /**
     * Only used to open the drafts SharedPreferences; the public constructor leaves it null, so
     * setContext must run before saveDraft or loadDraft.
     */
    private Context context;
    /**
     * Held outside the list; hasSubject and validate call methods on it, so it must be non-null
     * for them.
     */
    private Attachment subjectAttachment;

    /**
     * The index counts only the list, without the subject; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public Attachment getAttachment(int position) {
        return attachments.get(position);
    }

    public ArrayList<Attachment> getAllAttachments() {
        // Returns a new list with the subject inserted at index 0, so index i here is
        // getAttachment(i - 1); adding to or removing from the result leaves the manager's list
        // unchanged, though the Attachment objects themselves are shared.
        ArrayList<Attachment> allMessageAttachments = new ArrayList<>(attachments);
        allMessageAttachments.add(0, subjectAttachment);
        return allMessageAttachments;
    }

    /**
     * Yields FileUtils.getFileExtension of the name that getFileName finds, so for
     * "/sdcard/a/photo.JPG" it works on "photo.JPG"; a null path returns null before any lookup.
     */
    public static String getBaseName(String filePath) {
        if(filePath == null) return null;
        String base = getFileName(filePath);
        return FileUtils.getFileExtension(base);
    }

    /**
     * Chooses by what the string is: an existing local path gives File.getName, an http URL gives
     * the name FileUtils derives from the URL (null when java.net.URL rejects it), and anything
     * else is parsed as a Uri and asked for its display name.
     */
    public static String getFileName(String filePath) {
        if(filePath == null) return null;
        if(FileUtils.fileExists(filePath)) {
            File file = new File(filePath);
            return file.getName();
        } else if(FileUtils.isHttpUrl(filePath)){
            try {
                URL url = new URL(filePath);
                return FileUtils.getFileNameFromUrl(url);
            } catch (MalformedURLException e) {
                return null;
            }
        } else {
            return FileUtils.getDisplayName(Uri.parse(filePath));
        }
    }

    /**
     * Returns a user-facing error string, or null when the message can be sent. The subject is
     * checked first; then the first not-ready type 100 entry returns its own message at once,
     * while any other not-ready entry only marks the list as not ready. Example: [ready text,
     * not-ready image, not-ready type 100] returns invalid_youtube_link, because the loop reaches
     * the type 100 entry before the generic message is chosen.
     */
    public String validate() {
        if(!hasSubject()) return RenlenixApplication.getAppContext().getString(R.string.subject_cannot_be_emtpy);
        boolean ready = true;
        for(Attachment att : attachments) {
            if(!att.isReady()) {
                if (att.getAttachmentType() == 100) {
                    return RenlenixApplication.getAppContext().getString(R.string.invalid_youtube_link);
                }
                ready = false;
            }
        }
        if(!ready) {
            return RenlenixApplication.getAppContext().getString(R.string.sbmail_attachments_not_ready);
        }
        return null;

    }

    /**
     * One more than size() because the subject counts as an entry, matching
     * getAllAttachments().size().
     */
    public int getCountWithSubject() {
        return attachments.size() + 1;
    }

    public int size() {
        return attachments.size();
    }

    public Attachment getSubjectAttachment() {
        return subjectAttachment;
    }

    /**
     * Reads the subject's data through RenlenixUtils.hasText, so the subject must be non-null
     * here.
     */
    public boolean hasSubject() {
        return RenlenixUtils.hasText(subjectAttachment.getAttachmentData());
    }

    /**
     * Passes the lowercased result of getBaseName to getMimeTypeFromExtension. The lowercasing
     * uses Locale.ENGLISH so it does not depend on the device locale.
     */
    public static String getExtension(String filePath) {
        String base = getBaseName(filePath);
        if(base == null) return null;
        base = base.toLowerCase(Locale.ENGLISH);
        return FileUtils.getMimeTypeFromExtension(base);
    }

    /**
     * Maps each Attachment6 to a fresh Attachment with an empty md5, its data and its numeric
     * type; a null list gives an empty list, and a type string that Integer.valueOf cannot parse
     * throws NumberFormatException out of the method.
     */
    public static List<Attachment> fromAttachmentList(List<Attachment6> cloudAttachments) {
        List<Attachment> resAttachments = new ArrayList<>();
        if(cloudAttachments == null) return resAttachments;
        for(Attachment6 att : cloudAttachments) {
            Attachment newAtt = new Attachment("", att.getData(), Integer.valueOf(att.getType()), 0, null, null, 0, null, false, null);
            resAttachments.add(newAtt);
        }
        return resAttachments;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * Same mapping as fromAttachmentList, applied to CloudAttachment drafts.
     */
    public static List<Attachment> fromDraftList(List<CloudAttachment> cloudAttachments) {
        List<Attachment> resAttachments = new ArrayList<>();
        if(cloudAttachments == null) return resAttachments;
        for(CloudAttachment att : cloudAttachments) {
            Attachment newAtt = new Attachment("", att.getData(), Integer.valueOf(att.getType()), 0, null, null, 0, null, false, null);
            resAttachments.add(newAtt);
        }
        return resAttachments;
    }

    /**
     * Turns cloud items into attachments keyed by their md5. Items whose type is not 1, 2, 3, 10
     * or 100 are skipped, as are type 100 items without a link URL. The casts in each case require
     * the item's runtime class to match its type, for example a type 2 item must be an
     * AudioAttachment.
     */
    public static ArrayList<Attachment> fromCloudItems(ArrayList<CloudItem> cloudItems) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        for(CloudItem item : cloudItems) {
            String typeStr = "0";
            int type = 0;
            AttachmentPreview attachmentPreview = null;
            String data = "", metaData = "";
            // The type goes through String.valueOf and Integer.valueOf inside the try, so an
            // unparsable value skips just this item instead of failing the whole list.
            try {
                typeStr = String.valueOf(item.getType());
                type = Integer.valueOf(typeStr);
            } catch (NumberFormatException e) {
                continue;
            }
            String md5Id = item.getMd5();
            switch (type) {
                case 1: {
                    CloudImageItem imgItem = (CloudImageItem) item;
                    // Media types store the local path MediaStorage derives from the md5 rather
                    // than a URL; the remote URL only feeds the preview.
                    data = MediaStorage.getHashedPath(item.getMd5());
                    attachmentPreview = ImagePreview.createImage(imgItem.getImageUrl());
                    metaData = imgItem.toJson();
                    break;
                }
                case 2: {
                    data = MediaStorage.getHashedPath(item.getMd5());
                    metaData = ((AudioAttachment) item).toJson();
                    break;
                }
                case 3: {
                    CloudVideoItem videoItem = (CloudVideoItem) item;
                    data = MediaStorage.getHashedPath(item.getMd5());
                    metaData = videoItem.toJson();
                    // The video preview is built from the remote video URL plus the md5, and its
                    // data is then replaced by the md5.
                    attachmentPreview = FilePreview.createFileWithMd5(((CloudVideoItem) item).getVideoUrl(), item.getMd5());
                    attachmentPreview.setData(videoItem.getMd5());
                    md5Id = videoItem.getMd5();
                    break;
                }
                case 10: {
                    data = MediaStorage.getHashedPath(item.getMd5());
                    metaData = ((CloudFileItem) item).toJson();
                    break;
                }
                case 100: {
                    CloudLinkItem linkItem = (CloudLinkItem) item;
                    if (linkItem.getLinkUrl() == null) {
                        continue;
                    }
                    metaData = linkItem.toJson();
                    // Links keep the URL itself as data, not a hashed storage path.
                    data = linkItem.getLinkUrl();
                    md5Id = linkItem.getMd5();
                    attachmentPreview = UriPreview.createUri(data);
                    break;
                }
                default: {
                    continue;
                }
            }

            Attachment att = new Attachment(md5Id, data, type, 0, metaData, null, 0, md5Id, false, null);
            if(attachmentPreview != null) {
                att.setAttachmentPreviewData(attachmentPreview.toJson());
            }
            // Every kept item except links is flagged as already sent, which makes
            // isAttachmentTooLarge skip the size check and lets pickPreferredAttachment consider
            // the entry.
            if (type != 100) {
                att.setAttachmentSent(1);
            }
            attachments.add(att);
        }

        return attachments;
    }

    /**
     * Converts drive entries by category: Image becomes type 1, Video type 3, Audio type 2 and
     * everything else type 10, each with data set to the hashed storage path of the entry's
     * attachment id. Audio entries call getAudioDuration, which prepares a MediaPlayer over the
     * network on the calling thread, so a list containing audio blocks until each stream is
     * prepared.
     */
    public static ArrayList<Attachment> fromCloudEntries(ArrayList<ItemCollectionDrive> cloudItems) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        // Kept across iterations: entries without their own URL reuse the last one
        String optionalData = "";
        for(ItemCollectionDrive item : cloudItems) {
            int type = 0;
            AttachmentPreview attachmentPreview = null;
            String data = "", metaData = null;
            ItemCategory category = item.getCategory();
            String md5Id = item.getAttachmentId();

            if(category == ItemCategory.Image) {
                data = MediaStorage.getHashedPath(item.getAttachmentId());
                optionalData = item.getThumbnail();
                attachmentPreview = ImagePreview.createImage(optionalData);
                type = 1;
                // Images carry an empty JSON object as metadata.
                metaData = "{}";
            } else if (category == ItemCategory.Video) {
                data = MediaStorage.getHashedPath(item.getAttachmentId());
                optionalData = item.getThumbnail();
                attachmentPreview = FilePreview.createFileWithMd5(optionalData, item.getAttachmentId());
                attachmentPreview.setData(item.getAttachmentId());
                type = 3;
                // Video metadata records the thumbnail string in the chat thumbnail field; if
                // serialization throws, metaData stays null.
                MediaMetadata metadata = new MediaMetadata();
                metadata.setChatThumbnailMd5(optionalData);
                try {
                    metaData = metadata.serialize(new JsonBuffer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (category == ItemCategory.Audio) {
                data = MediaStorage.getHashedPath(item.getAttachmentId());
                float duration = getAudioDuration(item.getAttachmentId());
                // The audio preview is a VideoPreview over the hashed path with the fetched
                // duration, and the same duration in seconds is written as the playtime string,
                // for example 95.5 becomes "95.5".
                attachmentPreview = VideoPreview.createVideo(MediaStorage.getHashedPath(item.getAttachmentId()), duration);
                type = 2;
                MediaMetadata metadata = new MediaMetadata();
                metadata.setPlaytime(String.valueOf(duration));
                try {
                    metaData = metadata.serialize(new JsonBuffer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                data = MediaStorage.getHashedPath(item.getAttachmentId());
                type = 10;
                // Other files use the entry's toString as metadata.
                metaData = item.toString();
            }

            Attachment att = new Attachment(md5Id, data, type, 1, metaData, null, 0, md5Id, false, null);
            if(attachmentPreview != null) {
                att.setAttachmentPreviewData(attachmentPreview.toJson());
                // The mimetype field receives optionalData, the thumbnail string; for an audio
                // entry that is whatever the latest earlier image or video entry left there, or ""
                // when none came before.
                att.setAttachmentMimetype(optionalData);
            }
            attachments.add(att);
        }

        return attachments;
    }

    /**
     * Builds an authenticated file URL for the md5 through UrlHelper; any exception yields an
     * empty string instead of propagating.
     */
    public static String fetchPreviewUrl(String md5, String sessionId, Credentials credentials, String apiKey) {
        try {
            return UrlHelper.buildFileUrlWithApiKey(sessionId, md5, credentials, apiKey);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns placeholder attachments that carry only a type, one per item counted by
     * MessageTextBuilder, grouped in a fixed order: images, audio, files, locations, videos,
     * links. Example: metadata counting two images and one link gives types [1, 1, 100].
     */
    public static List<Attachment> fromMetadata(String metadata) {
        MessageTextBuilder contents = MessageTextBuilder.parse(metadata);
        List<Attachment> result = new ArrayList<>();
        if(metadata == null) return result;
        for(int i = 0; i < contents.getImageCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(1);
            result.add(attachment);
        }
        for(int i = 0; i < contents.getAudioCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(2);
            result.add(attachment);
        }
        for(int i = 0; i < contents.getFileCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(10);
            result.add(attachment);
        }
        for(int i = 0; i < contents.getLocationCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(4);
            result.add(attachment);
        }
        for(int i = 0; i < contents.getVideoCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(3);
            result.add(attachment);
        }
        for(int i = 0; i < contents.getLinkCount(); i++) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(100);
            result.add(attachment);
        }
        return result;
    }

    /**
     * Gets the duration by preparing a MediaPlayer on the session's authenticated URL and converts
     * milliseconds to seconds, for example 95500 ms gives 95.5. An IOException yields 0; the
     * finally block releases the player on every path, including exceptions not caught here.
     */
    private static float getAudioDuration(String audioMd5) {
        MediaPlayer audioPlayer = null;
        try {
            RenlenixApiClient session = AppSessionManager.getInstance().getApi();
            String url = fetchPreviewUrl(audioMd5, session.getSessionId(), session.getCredentials(), session.getApiKey());
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(url);
            audioPlayer.prepare();
            return audioPlayer.getDuration() / 1000.0f;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLogger.log("Exception: " + e.getMessage());
            return 0f;
        } finally {
            if (audioPlayer != null) {
                audioPlayer.release();
            }
        }
    }

    /**
     * Converts decimal degrees to degrees, minutes and seconds by rounding each coordinate to
     * whole arc seconds first. Example: -33.25 gives -119700 seconds; integer division yields -33
     * degrees, the remainder -900 becomes 900, so 15 minutes 0 seconds, printed as 33°15'0"S. A
     * longitude of 151.2 gives 544320 seconds and prints 151°12'0"E.
     */
    public static String formatCoordinates(double latitude, double longitude) {
        try {
            int secx = (int) Math.round(latitude * 3600);
            int deg = secx / 3600;
            // Math.abs is applied after the remainder because Java's % keeps the sign of the
            // dividend, which would otherwise give negative minutes and seconds for southern or
            // western input.
            secx = Math.abs(secx % 3600);
            int min = secx / 60;
            secx %= 60;
            int secy = (int) Math.round(longitude * 3600);
            int degY = secy / 3600;
            secy = Math.abs(secy % 3600);
            int minY = secy / 60;
            secy %= 60;

            // The hemisphere letter comes from the sign of the raw input, not from the truncated
            // whole degrees.
            String hemisphereNS = latitude >= 0 ? "N" : "S";
            String hemisphereEW = longitude >= 0 ? "E" : "W";

            return Math.abs(deg) + "°" + min + "'" + secx + "\"" + hemisphereNS + " "
                    + Math.abs(degY) + "°" + minY + "'" + secy + "\"" + hemisphereEW;
        } catch (Exception e) {
            // Fallback if anything above throws: both values as fixed-width decimals with five
            // places, separated by two spaces; String.format uses the default locale, so the
            // decimal separator follows the device.
            return String.format("%8.5f", latitude) + "  " + String.format("%8.5f", longitude);
        }
    }

    /**
     * Picks the entry that best represents a message: the first type 1 entry is returned at once;
     * otherwise the first type 3, then 4, then 100, then a type 8 entry whose data passes
     * YoutubeUtils.isYoutubeUrl. Example: [location, video] returns the video although the
     * location comes first. Returns null when nothing matches, and a non-numeric type makes
     * Integer.parseInt throw.
     */
    public static Attachment6 pickPreferredPreview(ArrayList<Attachment6> attachments) {
        Attachment6 youtube = null;
        Attachment6 video = null;
        Attachment6 location = null;
        Attachment6 link = null;
        for (Attachment6 attachment : attachments) {
            switch (Integer.parseInt(attachment.getType())) {
                case 1:
                    return attachment;
                case 8:
                    if (YoutubeUtils.isYoutubeUrl(attachment.getData()) && link == null) {
                        link = attachment;
                    }
                    break;
                case 100:
                    if (youtube == null) {
                        youtube = attachment;
                    }
                    break;
                case 3:
                    if (video == null) {
                        video = attachment;
                    }
                    break;
                case 4:
                    if (location == null) {
                        location = attachment;
                    }
                    break;
                default:
                    // no operation
            }
        }
        if (video != null) {
            return video;
        }
        if (location != null) {
            return location;
        }
        if (youtube != null) {
            return youtube;
        }
        if (link != null) {
            return link;
        }
        return null;
    }

    /**
     * Same priority scheme for Attachment, but only entries whose sent flag is not 0 are
     * considered: type 1 returns at once, then type 3, 4, 100 and finally 2. Example: an unsent
     * image followed by a sent audio returns the audio.
     */
    public static Attachment pickPreferredAttachment(List<Attachment> attachments) {
        Attachment youtube = null;
        Attachment video = null;
        Attachment location = null;
        Attachment audio = null;
        for (Attachment attachment : attachments) {
            if (attachment.getAttachmentSent() == 0) {
                continue;
            }
            switch (attachment.getAttachmentType()) {
                case 1:
                    return attachment;
                case 2:
                    if (audio == null) {
                        audio = attachment;
                    }
                    break;
                case 3:
                    if (video == null) {
                        video = attachment;
                    }
                    break;
                case 4:
                    if (location == null) {
                        location = attachment;
                    }
                    break;
                case 100:
                    if (youtube == null) {
                        youtube = attachment;
                    }
                    break;
                default:
                    // no operation
            }
        }
        if (video != null) {
            return video;
        }
        if (location != null) {
            return location;
        }
        if (youtube != null) {
            return youtube;
        }
        if (audio != null) {
            return audio;
        }
        return null;
    }

    /**
     * Draft variant: type 1 returns at once, otherwise type 3, then 4, then 100; other types,
     * audio included, are never chosen.
     */
    public static CloudAttachment pickPreferredDraft(List<CloudAttachment> attachments) {
        CloudAttachment youtube = null;
        CloudAttachment video = null;
        CloudAttachment location = null;
        for (CloudAttachment attachment : attachments) {
            switch (Integer.parseInt(attachment.getType())) {
                case 1:
                    return attachment;
                case 100:
                    if (youtube == null) {
                        youtube = attachment;
                    }
                    break;
                case 4:
                    if (location == null) {
                        location = attachment;
                    }
                    break;
                case 3:
                    if (video == null) {
                        video = attachment;
                    }
                    break;
                default:
                    // no operation
            }
        }
        if (video != null) {
            return video;
        }
        if (location != null) {
            return location;
        }
        if (youtube != null) {
            return youtube;
        }
        return null;
    }

    /**
     * Same priority as pickPreferredAttachment without the sent filter, but for the first type 2
     * entry it also appends a new type 2 Attachment, with the same md5, data and serialized
     * MediaMetadata, to the caller's list, which must therefore be mutable. Iterating over a copy
     * keeps the append from disturbing the loop. If that audio entry precedes the first image, the
     * append has already happened when the image is returned.
     */
    public static Attachment pickPreferredAndAdd(List<Attachment> attachments) {
        Attachment youtube = null;
        Attachment video = null;
        Attachment location = null;
        Attachment audio = null;
        for (Attachment attachment : new ArrayList<>(attachments)) {
            switch (attachment.getAttachmentType()) {
                case 1:
                    return attachment;
                case 2:
                    if (audio == null) {
                        audio = attachment;
                        MediaMetadata metadata = new MediaMetadata();
                        metadata.setPlaytime(attachment.getAttachmentData());
                        try {
                            // Failures in the cast to JSONObject, the playtime lookup or the float
                            // parse are printed and do not stop the method.
                            float duration = Float.parseFloat(((JSONObject) attachment.getAttachmentPreviewData()).getString("playtime"));
                            VideoPreview.createVideo(MediaStorage.getHashedPath(attachment.getAttachmentMd5()), duration);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If serialization throws, the appended attachment gets null metadata.
                        String metadataString = null;
                        try {
                            metadataString = metadata.serialize(new JsonBuffer());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Attachment audioAttachment = new Attachment(attachment.getAttachmentMd5(), attachment.getAttachmentData(), 2, 0, metadataString, null, 0, null, false, null);
                        attachments.add(audioAttachment);
                    }
                    break;
                case 3:
                    if (video == null) {
                        video = attachment;
                    }
                    break;
                case 4:
                    if (location == null) {
                        location = attachment;
                    }
                    break;
                case 100:
                    if (youtube == null) {
                        youtube = attachment;
                    }
                    break;
                default:
                    // no operation
            }
        }
        if (video != null) {
            return video;
        }
        if (location != null) {
            return location;
        }
        if (youtube != null) {
            return youtube;
        }
        if (audio != null) {
            return audio;
        }
        return null;
    }

    /**
     * Returns a readable local file path for a path, http URL or content URI, copying into temp
     * storage when needed. Local files come back unchanged, http URLs are downloaded to a fresh
     * temp path, and other strings are first resolved to a real path; only when that fails is the
     * content copied out through the ContentResolver. A null input or a failed copy gives null.
     */
    public static String resolveLocalPath(String path) {
        if (path == null) {
            return null;
        } else if (FileUtils.fileExists(path)) {
            return path;
        } else if (FileUtils.isHttpUrl(path)) {
            String destPath = MediaStorage.newExternalTmpPath();
            if (destPath != null) {
                FileUtils.downloadFile(path, destPath);
                return destPath;
            }
            return null;
        } else {
            String realPath = FileUtils.getFilePathFromUriString(path);
            if (realPath != null && FileUtils.fileExists(realPath)) {
                return realPath;
            }
        }

        String filename = null;
        // The display name only names the copy; a missing cursor, an empty cursor or an absent
        // column leaves it null, and the cursor is closed in every case.
        Cursor returnCursor = RenlenixApplication.getAppContext().getContentResolver().query(Uri.parse(path), new String[]{"_display_name"}, null, null, null);
        if (returnCursor != null && returnCursor.moveToFirst()) {
            int index = returnCursor.getColumnIndex("_display_name");
            if (index != -1) {
                filename = returnCursor.getString(index);
            }
        }
        if (returnCursor != null) {
            returnCursor.close();
        }
        if (filename != null) {
            // File.getName keeps only the last path segment and the empty, "." and ".." results
            // are dropped, so the copy lands directly inside the temp directory; a display name
            // "a/b/photo.jpg" becomes "photo.jpg".
            filename = new File(filename).getName();
            if (filename.isEmpty() || ".".equals(filename) || "..".equals(filename)) {
                filename = null;
            }
        }

        InputStream inputStream = null;
        try {
            Uri uri = Uri.parse(path);
            inputStream = RenlenixApplication.getAppContext().getContentResolver().openInputStream(uri);
            String destPath = null;
            if (filename != null) {
                // A known name is reused inside getTmpDir, so two copies with the same display
                // name target the same path; without a name a new temp path is generated.
                destPath = MediaStorage.getTmpDir() + File.separator + filename;
            } else {
                destPath = MediaStorage.newExternalTmpPath();
            }
            if (destPath != null) {
                FileUtils.copyStream(inputStream, destPath);
                return destPath;
            }
        } catch (Exception e) {
            // Any failure while opening or copying returns null; the finally block still closes
            // the stream and ignores close errors.
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Sets only type, md5 and metadata from the draft; everything else keeps what the no-argument
     * constructor gives, and a non-numeric type throws NumberFormatException.
     */
    public static Attachment fromDraft(CloudAttachment cloudAttachment) {
        Attachment att = new Attachment();
        att.setAttachmentType(Integer.parseInt(cloudAttachment.getType()));
        att.setAttachmentMd5(cloudAttachment.getAttMD5());
        att.setAttachmentMetadata(cloudAttachment.getCloudItemData());
        return att;
    }

    /**
     * Linear scan that stops at the first match; an empty list returns false.
     */
    public static boolean containsType(List<Attachment> list, int type) {
        for(Attachment att : list) {
            if(att.getAttachmentType() == type) return true;
        }
        return false;
    }

    /**
     * Converts each draft with fromDraft in order; a null list throws NullPointerException.
     */
    public static  ArrayList<Attachment> fromDrafts(ArrayList<CloudAttachment> cloudAttachments) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        for(CloudAttachment cloudAttachment : cloudAttachments) {
            attachments.add(fromDraft(cloudAttachment));
        }
        return attachments;
    }

    /**
     * Summarizes a list as one line of preview text. Types 1, 2, 3, 4, 10 and 100 are counted in
     * att and the first of them sets the base text; types 5 to 8 are counted in tx and the first
     * one's data is kept. Only media: one keeps the base text, two use minipost_and_one_attachment
     * with "1", more use minipost_more_attachments with att - 1, so four images give the picture
     * text with "3". Only text gives the first text's data; neither or both give
     * miniPost_message_text.
     */
    public static String buildMessageText(List<Attachment> attachListStr) {
        String text = null;
        String file = null;
        int att = 0;
        int tx = 0;
        for(Attachment i : attachListStr) {
            switch(i.getAttachmentType()) {
                case 1:
                case 3:
                case 10:
                case 100:
                case 2:
                case 4:
                    att++;
                    if(text == null) {
                        try {
                            // orig_name is read from the first media entry's metadata; if it is
                            // missing or unparsable the JSONException is printed and text stays
                            // null. Types 1, 2, 3 and 100 then overwrite it, so orig_name only
                            // matters for types 4 and 10.
                            JsonBuffer buffer = new JsonBuffer(i.getAttachmentMetadata());
                            text = buffer.getJson().getString("orig_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch(i.getAttachmentType()) {
                            case 1:
                                text = RenlenixApplication.getAppContext().getString(R.string.picture_message_text); break;
                            case 2:
                                text = RenlenixApplication.getAppContext().getString(R.string.audio_message_text); break;
                            case 3:
                                text = RenlenixApplication.getAppContext().getString(R.string.video_message_text); break;
                            case 100:
                                // A type 100 entry shows its URL after a fixed prefix, falling
                                // back to the video string when data is null.
                                if (i.getAttachmentData() != null) {
                                    text = "\uD83C\uDFAC " + i.getAttachmentData();
                                } else {
                                    text = RenlenixApplication.getAppContext().getString(R.string.video_message_text);
                                }
                                break;
                            case 4:
                                List<String> coordinates = null;
                                // Coordinates are parsed only when orig_name was found; data must
                                // then be "lat,lon", e.g. "48.1,11.5" reaches formatCoordinates as
                                // 48.1 and 11.5 and prints 48°6'0"N for the latitude.
                                if (text != null) {
                                    String data = i.getAttachmentData();
                                    coordinates = Arrays.asList(data.split(","));
                                }
                                if (coordinates != null) {
                                    text = "📍 " + formatCoordinates(Double.parseDouble(coordinates.get(0)), Double.parseDouble(coordinates.get(1)));
                                } else {
                                    text = RenlenixApplication.getAppContext().getString(R.string.location_message_text);
                                }
                                break;
                            case 10:
                                // A file whose orig_name was read shows that name after a fixed
                                // prefix, otherwise the generic file string.
                                if(text == null) {
                                    text = RenlenixApplication.getAppContext().getString(R.string.file_message_text);
                                } else {
                                    text = "\uD83D\uDDC4 " + text;
                                }
                                break;
                        }
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    tx++;
                    if(file == null) file = i.getAttachmentData();
                    break;
                default:
                    break;
            }
        }
        // With att == 1 neither inner branch runs, so the base text is returned unchanged.
        if(att > 0 && tx == 0) {
            if(att == 2) {
                text = RenlenixApplication.getAppContext().getString(R.string.minipost_and_one_attachment, text, "1");
            } else if(att != 1) {
                text = RenlenixApplication.getAppContext().getString(R.string.minipost_more_attachments, text, Integer.toString(att - 1));
            }
        } else if(att == 0 && tx > 0) {
            text = file;
        } else {
            text = RenlenixApplication.getAppContext().getString(R.string.miniPost_message_text);
        }
        return text;
    }

    /**
     * Only unsent type 10, 1 and 3 entries are size-checked, with their data passed as the path to
     * isFileTooLarge; sent entries and all other types, audio included, return false.
     */
    public static boolean isAttachmentTooLarge(Attachment item, int maxUploadSpaceMb) {
        switch (item.getAttachmentType()) {
            case 10:
            case 1:
            case 3: {
                if (item.getAttachmentSent() == 1) {
                    return false;
                }
                String filePath = item.getAttachmentData();
                return isFileTooLarge(filePath, maxUploadSpaceMb);
            }

            default: {
                return false;
            }
        }
    }

    /**
     * Converts the megabyte limit to bytes with 1024 * 1024, so 25 gives 26214400. The cast to
     * long happens before multiplying, so a limit such as 4096 (4294967296 bytes) does not
     * overflow int. A limit of 0 or less disables the check and returns false.
     */
    public static boolean isFileTooLarge(String filePath, int maxUploadSpaceMb) {
        long fileSize = FileUtils.getFileSize(filePath);
        final int unitMb = 1024;
        long maxSizeBytes = (long) maxUploadSpaceMb * unitMb * unitMb;
        DebugLogger.log("File: " + filePath + " of " + fileSize + " bytes, max allowed is " + maxSizeBytes);
        return (maxUploadSpaceMb > 0 && maxSizeBytes > 0 && fileSize > maxSizeBytes);
    }

    /**
     * The non-subject entries; every position the listener receives indexes into this list.
     */
    private List<Attachment> attachments;

    /**
     * Types 5 to 9 count as text here; buildMessageText counts only 5 to 8 as text.
     */
    public static boolean isTextType(int attachmentType) {
        return  attachmentType == 8 ||
                attachmentType == 5 || attachmentType == 6
                || attachmentType == 7  || attachmentType == 9;
    }

    /**
     * Optional; each notify method checks for null, so without a listener changes are silent.
     */
    private AttachmentListener listener;

    /**
     * Starts with an empty list; context stays null until setContext.
     */
    public AttachmentManager(Attachment subjectAttachment) {
        attachments = new ArrayList<Attachment>();
        this.subjectAttachment = subjectAttachment;
    }

    /**
     * Copies the content behind the URI into a named external temp file and returns an attachment
     * typed by MIME. The name comes from the URI string unless the URI resolves to a real path,
     * whose name then wins; the extension comes from that name, falling back to the resolved path,
     * and with no extension MimeTypes is asked for the URI. Throws IOException when the
     * ContentResolver cannot open the URI.
     */
    public static Attachment fromUri(Context context, Uri uri) throws IOException {

        String filename = FileUtils.getFileName(uri.toString());
        String filePath = FileUtils.getFilePathFromUri(uri);

        if (filePath != null) {
            filename = FileUtils.getFileName(filePath);
        }
        String extension = FileUtils.getFileExtension(filename);
        String destPath = MediaStorage.getExternalTmpPathNamed(filename);
        if (extension == null && filePath != null) {
            extension = FileUtils.getFileExtension(filePath);
        }

        String mime = extension == null
                ? MimeTypes.getMimeTypeFromUri(uri)
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        if (filePath != null && destPath != null) {
            // A destination file that already exists with that name is reused rather than copied
            // again.
            if (!FileUtils.fileExists(destPath)) {
                FileUtils.copyFile(filePath, destPath);
            }
        } else {
            // Without a real path, or without a temp name, the content is streamed through the
            // ContentResolver; copy errors are printed, so the method still returns.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                FileUtils.copyStream(inputStream, destPath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Points the attachment at the local copy when it exists, otherwise at the original URI,
        // so callers may receive either form.
        return fromUriWithMime(FileUtils.fileExists(destPath) ? Uri.fromFile(new File(destPath)) : uri, mime);
    }

    /**
     * Each URI is converted on its own; one that fails is printed and left out, so the result can
     * be shorter than the input. A null input gives an empty list.
     */
    public static ArrayList<Attachment> fromUris(Context context, ArrayList<Uri> uris) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        if (uris == null) {
            return attachments;
        }
        for (Uri uri : uris) {
            try {
                attachments.add(fromUri(context, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachments;
    }

    /**
     * Guesses the MIME type from the URI alone, without copying anything.
     */
    public static Attachment fromUriGuessType(Uri inputAtt) {
        String mime = MimeTypes.getMimeTypeFromUri(inputAtt);
        return fromUriWithMime(inputAtt, mime);
    }

    /**
     * Maps MIME prefixes to types: image/ gives 1, video/ 3, audio/ 2, and any other or a null
     * MIME gives 10, so "application/pdf" becomes a file entry. The data is always the URI string.
     */
    public static Attachment fromUriWithMime(Uri inputAtt, String mime) {
        if (mime != null) {
            if (mime.startsWith("image/")) {
                return new Attachment("", inputAtt.toString(), 1, 0, null, null, 0, null, false, null);
            } else if (mime.startsWith("video/")) {
                return new Attachment("", inputAtt.toString(), 3, 0, null, null, 0, null, false, null);
            } else if (mime.startsWith("audio/")) {
                return new Attachment("", inputAtt.toString(), 2, 0, null, null, 0, null, false, null);
            } else {
                return new Attachment("", inputAtt.toString(), 10, 0, null, null, 0, null, false, null);
            }
        }
        return new Attachment("", inputAtt.toString(), 10, 0, null, null, 0, null, false, null);
    }

    /**
     * Wraps each string as a type 5 entry keyed by hashTextWithType(text, 5); empty strings are
     * kept, but only non-empty ones are set ready.
     */
    public static ArrayList<Attachment> fromTexts(List<String> texts) {
        ArrayList<Attachment> messageAttachments = new ArrayList<Attachment>();
        for (String text : texts) {
            Attachment bodyAttachment = new Attachment(RenlenixUtils.hashTextWithType(text, 5), text, 5, 0, null, null, 0, null, false, null);
            if (text.length() != 0) {
                bodyAttachment.setReady(true);
            }
            messageAttachments.add(bodyAttachment);
        }
        return messageAttachments;
    }

    /**
     * Converts each URI with fromUriGuessType, keeping the input order.
     */
    public static ArrayList<Attachment> fromUriList(List<Uri> fileList) {
        ArrayList<Attachment> list = new ArrayList<Attachment>();
        for (Uri i : fileList) {
            Attachment newAtt = fromUriGuessType(i);
            if(newAtt != null) {
                list.add(newAtt);
            }
        }
        return list;
    }

    /**
     * dstPosition is an index in the list after removal. Example: [A, B, C] with move(0, 2)
     * removes A to get [B, C], then inserts at 2, giving [B, C, A].
     */
    public void moveAttachment(int srcPosition, int dstPosition) {
        Attachment att = attachments.remove(srcPosition);
        attachments.add(dstPosition, att);
        notifyMoved(att, srcPosition, dstPosition);
    }

    /**
     * The element is inserted before notifying because notifyInserted reads it back from the list
     * at that position.
     */
    public void insert(Attachment att, int position) {
        attachments.add(position, att);
        notifyInserted(position);
    }

    public void add(Attachment att) {
        insert(att, attachments.size());
    }

    /**
     * Returns and reports the removed element together with its former index.
     */
    public Attachment removeAt(int position) {
        Attachment att = attachments.remove(position);
        notifyRemoved(att, position);
        return att;
    }

    /**
     * Finds the first entry equal to att; an absent entry is ignored without notifying.
     */
    public void remove(Attachment att) {
        int index = attachments.indexOf(att);
        if (index != -1) {
            attachments.remove(index);
            notifyRemoved(att, index);
        }
    }

    /**
     * Collects matches first and removes them afterwards so the list is not changed while being
     * iterated. Each index is looked up again because earlier removals shift later entries down:
     * matches at 1 and 3 are reported as removed at 1, then at 2. Entries with null data throw
     * NullPointerException here.
     */
    private void removeByTypeAndFile(int type, String filePath) {
        ArrayList<Attachment> toRemove = new ArrayList<Attachment>();
        for(Attachment i : attachments) {
            if(i.getAttachmentType() == type && i.getAttachmentData().equals(filePath)) {
                toRemove.add(i);
            }
        }
        for(Attachment att : toRemove) {
            int index = attachments.indexOf(att);
            attachments.remove(index);
            notifyRemoved(att, index);
        }
    }

    public void removeAudio(String path) {
        removeByTypeAndFile(2, path);
    }

    public void removeOther(String path) {
        removeByTypeAndFile(10, path);
    }

    public void removeImage(String path) {
        removeByTypeAndFile(1, path);
    }

    public void removeVideo(String path) {
        removeByTypeAndFile(3, path);
    }

    /**
     * Adds a type 2 entry, the type removeAudio and updateAudio match; null becomes "" so the
     * later equals calls on data have a receiver. It stays not ready until updateAudio is called
     * with the same path.
     */
    public Attachment addFile(String file) {
        String filePath = file == null ? "" : file;
        Attachment att = new Attachment("", filePath, 2, 0, null, null, 0, null, false, null);
        att.setReady(false);
        add(att);
        return att;
    }

    /**
     * Type 1 entry with a null md5; it stays not ready until updateImage is called with this exact
     * path, which is how the two calls are paired.
     */
    public Attachment addImage(String file) {
        String filePath = file == null ? "" : file;
        Attachment att = new Attachment(null, filePath, 1, 0, null, null, 0, null, false, null);
        att.setReady(false);
        add(att);
        return att;
    }

    /**
     * Type 3 entry, paired with updateVideo by the same path in the same way.
     */
    public Attachment addVideo(String file) {
        String filePath = file == null ? "" : file;
        Attachment att = new Attachment(null, filePath, 3, 0, null, null, 0, null, false, null);
        att.setReady(false);
        add(att);
        return att;
    }

    /**
     * Type 10 entry, completed by updateOther with the same path; refreshOtherById finds it by
     * that path too.
     */
    public Attachment addOther(String file) {
        String filePath = file == null ? "" : file;
        Attachment att = new Attachment(null, filePath, 10, 0, null, null, 0, null, false, null);
        att.setReady(false);
        add(att);
        return att;
    }

    /**
     * Type 5 text keyed by hashTextWithType(text, 5); ready only when non-empty, so an empty entry
     * makes validate and allAttachmentsReady fail.
     */
    public Attachment addText(String text) {
        text = text == null ? "" : text;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(text, 5), text, 5, 0, null, null, 0, null, false, null);
        att.setReady(text.length() == 0 ? false : true);
        add(att);
        return att;
    }

    /**
     * Type 6 entry with the same readiness rule as addText.
     */
    public Attachment addLink(String text) {
        text = text == null ? "" : text;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(text, 6), text, 6, 0, null, null, 0, null, false, null);
        att.setReady(text.length() == 0 ? false : true);
        add(att);
        return att;
    }

    /**
     * Type 8 entry with the same readiness rule as addText.
     */
    public Attachment addMinipost(String text) {
        text = text == null ? "" : text;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(text, 8), text, 8, 0, null, null, 0, null, false, null);
        att.setReady(text.length() == 0 ? false : true);
        add(att);
        return att;
    }

    /**
     * Type 100 entry; preview data is set and the entry is ready only when
     * YoutubeUtils.isYoutubeUrl accepts the URL, and a not-ready type 100 entry makes validate
     * return invalid_youtube_link.
     */
    public Attachment addYoutube(String url, String metadata) {
        url = url == null ? "" : url;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(url, 100), url, 100, 0, metadata, null, 0, null, false, null);
        boolean isInvalid = !YoutubeUtils.isYoutubeUrl(url);
        if (!isInvalid) {
            att.setAttachmentPreviewData(UriPreview.createUri(url).toJson());
        }
        att.setReady(!isInvalid);
        add(att);
        return att;
    }

    /**
     * Location entries are always ready, and locationData is stored as given, null included. The
     * map preview is set after add, so onAttachmentInserted runs before the entry has preview
     * data.
     */
    public Attachment addLocation(String locationData) {
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(locationData, 4), locationData, 4, 0, null, null, 0, null, false, null);
        att.setReady(true);
        add(att);
        MapPreview preview = MapPreview.createMap(locationData);
        att.setAttachmentPreviewData(preview.toJson());
        return att;
    }

    /**
     * Type 7 like addTitle, keyed by hashTextWithType(hashtag, 7); the ready flag is not set here.
     */
    public Attachment addHashtag(String hashtag) {
        hashtag = hashtag == null ? "" : hashtag;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(hashtag, 7), hashtag, 7, 0, null, null, 0, null, false, null);
        add(att);
        return att;
    }

    /**
     * True for an empty list; unlike validate it does not look at the subject.
     */
    public boolean allAttachmentsReady() {
        for(Attachment i : attachments) {
            if(!i.isReady()) return false;
        }
        return true;
    }

    public void setListener(AttachmentListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the entry from the list, so the position must be valid when called.
     */
    private void notifyUpdated(int position) {
        if(listener != null) listener.onAttachmentUpdated(attachments.get(position), position);
    }

    private void notifyInserted(int position) {
        if(listener != null) listener.onAttachmentInserted(attachments.get(position), position);
    }

    private void notifyRemoved(Attachment att, int position) {
        if(listener != null) listener.onAttachmentRemoved(att, position);
    }

    private void notifyMoved(Attachment att, int srcPosition, int dstPosition) {
        if(listener != null) listener.onAttachmentMoved(att, srcPosition, dstPosition);
    }

    /**
     * Keeps the given list itself, so later changes through either reference show in both; context
     * stays null.
     */
    private AttachmentManager(List<Attachment> attachments, Attachment subject) {
        this.attachments = attachments;
        this.subjectAttachment = subject;
    }

    /**
     * Writes the subject followed by every attachment as a JSON array under "draft_" + recipient.
     * The live subject's data is cleared after writing, so hasSubject() is false after saving. If an entry
     * fails to serialize, the rest are skipped, but the partial array is still stored.
     */
    public void saveDraft(String recipient) {
        JSONArray array = new JSONArray();
        try {
            array.put(subjectAttachment.write(new JsonBuffer()));
            for(Attachment att : attachments) {
                array.put(att.write(new JsonBuffer()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing happens after the array is built, so the stored draft still holds the subject
        // text.
        subjectAttachment.setAttachmentData("");
        SharedPreferences prefs = context.getSharedPreferences(DRAFTS_PREF_FILE, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so a following loadDraft sees it.
        prefs.edit().putString(DRAFTS_PREF_PREFIX + recipient, array.toString()).apply();
    }

    /**
     * Restores a draft saved by saveDraft for the same recipient. A missing or malformed stored
     * value returns without changing anything. Entry 0 replaces the subject without a listener
     * call, and a subject that fails to parse leaves the current one in place. The list is not
     * cleared first, so loading twice doubles the entries; an entry that fails to parse is printed
     * and skipped.
     */
    public void loadDraft(String recipient) {
        SharedPreferences prefs = context.getSharedPreferences(DRAFTS_PREF_FILE, Context.MODE_PRIVATE);
        JSONArray array = null;
        String def = null;
        String draft = prefs.getString(DRAFTS_PREF_PREFIX + recipient, def);
        if (draft == null) {
            return;
        }
        try {
            array = new JSONArray(draft);
        } catch (JSONException ex) {
            return;
        }
        try {
            JsonBuffer buffer = new JsonBuffer(array.getString(0));
            subjectAttachment = new Attachment(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entry 0 is always the subject, matching the write order in saveDraft. Entries from index
        // 1 are appended to the list and reported at their real index in the list.
        for(int i = 1; i < array.length(); ++i) {
            try {
                JsonBuffer buffer = new JsonBuffer(array.getString(i));
                Attachment att = new Attachment(buffer);
                attachments.add(att);
                notifyInserted(attachments.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares subjects and then entries position by position with Attachment.equals, treating two
     * nulls as equal; order matters, so the same entries in another order are not equal. Listener
     * and context are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof AttachmentManager)) return false;
        AttachmentManager otherAm = (AttachmentManager) other;
        if(subjectAttachment != null && !subjectAttachment.equals(otherAm.subjectAttachment))
            return false;
        if(subjectAttachment == null && otherAm.subjectAttachment != null)
            return false;

        if(attachments.size() != otherAm.attachments.size()) return false;
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment sub = attachments.get(i);
            Attachment otherSub = otherAm.attachments.get(i);
            if(sub != null && !sub.equals(otherSub)) {
                return false;
            }
            if(sub == null && otherSub != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only notifies for each type 10 entry whose data equals id; nothing is changed.
     */
    public void refreshOtherById(String id) {
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment at = attachments.get(i);
            if(at.getAttachmentType() == 10 && at.getAttachmentData().equals(id)) {
                notifyUpdated(i);
            }
        }
    }

    /**
     * Every type 2 entry whose data equals outputAudioFile is repointed to newPath, given the md5,
     * marked ready and reported; no match means no change and no callback.
     */
    public void updateAudio(String outputAudioFile, String newPath, String md5sum) {
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment a = attachments.get(i);
            if(a.getAttachmentType() == 2 && a.getAttachmentData().equals(outputAudioFile)) {
                a.setAttachmentData(newPath);
                a.setAttachmentMd5(md5sum);
                a.setReady(true);
                notifyUpdated(i);
            }
        }
    }

    /**
     * Like updateAudio for type 10, also storing serialized metadata; if serialization throws, the
     * old metadata stays but the entry is still marked ready and reported.
     */
    public void updateOther(String filePath, String newPath, String md5sum, AttachmentFile metadata) {
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment a = attachments.get(i);
            if(a.getAttachmentType() == 10 && a.getAttachmentData().equals(filePath)) {
                a.setAttachmentData(newPath);
                a.setAttachmentMd5(md5sum);
                a.setReady(true);
                try {
                    a.setAttachmentMetadata(metadata.serialize(new JsonBuffer()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyUpdated(i);
            }
        }
    }

    /**
     * Replaces the subject without notifying the listener.
     */
    public void setSubjectAttachment(Attachment att) {
        subjectAttachment = att;
    }

    /**
     * Updates every matching type 1 entry with path, md5, preview JSON and metadata;
     * imageAttachmentPreviewData must be non-null when any entry matches.
     */
    public void updateImage(String outputImageFile, String newPath, String md5, ImagePreview imageAttachmentPreviewData, String metadataStr) {
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment a = attachments.get(i);
            if(a.getAttachmentType() == 1 && a.getAttachmentData().equals(outputImageFile)) {
                a.setAttachmentData(newPath);
                a.setAttachmentMd5(md5);
                a.setReady(true);
                a.setAttachmentPreviewData(imageAttachmentPreviewData.toJson());
                a.setAttachmentMetadata(metadataStr);
                notifyUpdated(i);
            }
        }
    }

    /**
     * Updates every matching type 3 entry the same way; videoAttachmentPreviewData must be
     * non-null when any entry matches.
     */
    public void updateVideo(String outputVideoFile, String newPath, String md5sum, FilePreview videoAttachmentPreviewData, String metaData) {
        for(int i = 0; i < attachments.size(); ++i) {
            Attachment a = attachments.get(i);
            if(a.getAttachmentType() == 3 && a.getAttachmentData().equals(outputVideoFile)) {
                a.setAttachmentData(newPath);
                a.setAttachmentMd5(md5sum);
                a.setReady(true);
                a.setAttachmentPreviewData(videoAttachmentPreviewData.toJson());
                a.setAttachmentMetadata(metaData);
                notifyUpdated(i);
            }
        }
    }

    /** A type 7 (title) text entry, ready only when the text is non-empty, like addText. */
    public Attachment addTitle(String text) {
        text = text == null ? "" : text;
        Attachment att = new Attachment(RenlenixUtils.hashTextWithType(text, 7), text, 7, 0, null, null, 0, null, false, null);
        att.setReady(text.length() == 0 ? false : true);
        add(att);
        return att;
    }
}
