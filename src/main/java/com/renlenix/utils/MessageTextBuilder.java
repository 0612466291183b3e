package com.renlenix.utils;

import app.model.Attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The metadata a message carries about its attachments: how many of each kind (type 1 image,
 * 2 audio, 3 video, 4 location, 10 file, 100 link, as AttachmentManager numbers them), as a JSON
 * object. Built when a message with attachments is sent (the Prepare* tasks, MessageUtils) and
 * read back by AttachmentManager.fromMetadata, which turns the counts into placeholders.
 */
public class MessageTextBuilder {
    private static final String IMAGES = "images";
    private static final String AUDIOS = "audios";
    private static final String VIDEOS = "videos";
    private static final String LOCATIONS = "locations";
    private static final String FILES = "files";
    private static final String LINKS = "links";

    private int imageCount;
    private int audioCount;
    private int videoCount;
    private int locationCount;
    private int fileCount;
    private int linkCount;

    /**
     * Counts of the given metadata; null or text that is not such an object counts nothing.
     */
    public static MessageTextBuilder parse(String metadata) {
        MessageTextBuilder contents = new MessageTextBuilder();
        if (metadata == null) {
            return contents;
        }
        try {
            JSONObject json = new JSONObject(metadata);
            contents.imageCount = json.optInt(IMAGES, 0);
            contents.audioCount = json.optInt(AUDIOS, 0);
            contents.videoCount = json.optInt(VIDEOS, 0);
            contents.locationCount = json.optInt(LOCATIONS, 0);
            contents.fileCount = json.optInt(FILES, 0);
            contents.linkCount = json.optInt(LINKS, 0);
        } catch (JSONException e) {
            DebugLogger.error("Message metadata is not JSON: " + metadata);
        }
        return contents;
    }

    public static String build(List<? extends Attachment> attachments) {
        MessageTextBuilder contents = new MessageTextBuilder();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (attachment != null) {
                    contents.count(attachment.getAttachmentType());
                }
            }
        }
        return contents.toJson();
    }

    public static String buildText(List<? extends Attachment> attachments) {
        return build(attachments);
    }

    public static String buildPayload(List<? extends Attachment> attachments) {
        return build(attachments);
    }

    public static String buildMetadata(List<? extends Attachment> attachments) {
        return build(attachments);
    }

    private void count(int attachmentType) {
        switch (attachmentType) {
            case 1:
                imageCount++;
                break;
            case 2:
                audioCount++;
                break;
            case 3:
                videoCount++;
                break;
            case 4:
                locationCount++;
                break;
            case 10:
                fileCount++;
                break;
            case 100:
                linkCount++;
                break;
            default:
                break;
        }
    }

    private String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(IMAGES, imageCount);
            json.put(AUDIOS, audioCount);
            json.put(VIDEOS, videoCount);
            json.put(LOCATIONS, locationCount);
            json.put(FILES, fileCount);
            json.put(LINKS, linkCount);
        } catch (JSONException e) {
            DebugLogger.error("Message metadata not built: " + e.getMessage());
        }
        return json.toString();
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getLinkCount() {
        return linkCount;
    }
}
