/*
 * Builds CloudItem subclasses from three sources, choosing the class by the numeric type code:
 * item JSON (fromJson), chat file attachments (fromAttachment) and stored cloud attachments
 * (serializeItem). Codes 200 to 203 give MediaItem, 3 video, 2 audio, 1 image, 100 link and 10
 * file, the same set that isValidType accepts. parseItems chains toRawMap and fromRawMap to turn a
 * JSON object of item strings keyed by timestamp into a list in descending key order.
 */
package attachment.item;

import app.model.CloudAttachment;
import app.chat.model.FileAttachment;
import app.net.http.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.buffer.JsonBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudItemFactory {

    /**
     * The CloudItem JSON constructor checks against this set, so a code added to the factory
     * switches must also be added here or construction from JSON rejects it.
     */
    public static boolean isValidType(int cloudItemType) {
        switch (cloudItemType) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 1:
            case 2:
            case 3:
            case 10:
            case 100:
                return true;
            default:
                return false;
        }
    }

    public static CloudItem fromJson(String json) {
        CloudItem cloudItem = null;
        JSONObject jo;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            // Text that isn't a JSON object propagates as an unchecked JSONException, while a
            // missing or non-numeric type below only logs and returns null.
            throw sneakyThrow(e);
        }
        try {
            int type = jo.getInt("attachmentType");
            switch (type) {
                case 200:
                case 201:
                case 202:
                case 203:
                    // Subclass constructors can still throw, for example for a null MD5, and those
                    // exceptions reach the caller.
                    cloudItem = new MediaItem(json);
                    break;
                case 3:
                    cloudItem = new CloudVideoItem(json);
                    break;
                case 2:
                    cloudItem = new AudioAttachment(json);
                    break;
                case 1:
                    cloudItem = new CloudImageItem(json);
                    break;
                case 100:
                    cloudItem = new CloudLinkItem(json);
                    break;
                case 10:
                    cloudItem = new CloudFileItem(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null for any code without a case, such as 7.
        return cloudItem;
    }

    public static CloudItem fromAttachment(final FileAttachment item, String timestamp) {
        int type;
        try {
            // A non-numeric type is logged and treated as 10, so it becomes a plain file item.
            type = Integer.parseInt(item.getType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = 10;
        }
        CloudItem cloudItem = null;
        Map<String, Object> map = new HashMap<>();
        // All metadata here depends on an original name; without one, no resolution, playtime or
        // bitrate is copied either.
        if (item.getTags() != null && item.getTags().getOrigName() != null) {
            String origName = item.getTags().getOrigName();
            if (origName != null) {
                map.put("orig_name", origName);
                map.put("format", FileUtils.getFileExtension(origName));
            }
            if (item.getTags().getResolution() != null) {
                map.put("resolution", item.getTags().getResolution());
            }
            if (item.getTags().getPlaytime() != null) {
                map.put("playtime", item.getTags().getPlaytime());
            }
            if (item.getTags().getBitrate() != null) {
                try {
                    // A bitrate that isn't a number is logged and left out, while the other keys
                    // are kept.
                    map.put("bitrate", Double.valueOf(item.getTags().getBitrate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        switch (type) {
            case 200:
            case 201:
            case 202:
            case 203:
                cloudItem = new MediaItem();
                ((MediaItem) cloudItem).getChatAttachment().setAttachmentType(Integer.toString(type));
                break;
            case 3:
                cloudItem = new CloudVideoItem();
                ((CloudVideoItem) cloudItem).initVideo(null);
                // Thumbnail MD5s are copied only for video and image items.
                if (item.getTags() != null && item.getTags().getCloudThumbnailMd5() != null) {
                    map.put("cloudThumbnailMd5", item.getTags().getCloudThumbnailMd5());
                }
                if (item.getTags() != null && item.getTags().getChatThumbnailMd5() != null) {
                    map.put("chatThumbnailMd5", item.getTags().getChatThumbnailMd5());
                }
                break;
            case 2:
                cloudItem = new AudioAttachment();
                break;
            case 1:
                cloudItem = new CloudImageItem();
                ((CloudImageItem) cloudItem).initImage(null);
                if (item.getTags() != null && item.getTags().getCloudThumbnailMd5() != null) {
                    map.put("cloudThumbnailMd5", item.getTags().getCloudThumbnailMd5());
                }
                if (item.getTags() != null && item.getTags().getChatThumbnailMd5() != null) {
                    map.put("chatThumbnailMd5", item.getTags().getChatThumbnailMd5());
                }
                break;
            case 100:
                cloudItem = new CloudLinkItem();
                if (item.getTags() != null && item.getTags().getUrl() != null) {
                    map.put("url", item.getTags().getUrl());
                }
                break;
            case 10:
                cloudItem = new CloudFileItem();
                break;
        }

        // Codes outside the switch give null rather than an item.
        if (cloudItem == null) {
            return null;
        }
        cloudItem.setMd5(item.getIdentifier());
        cloudItem.setSize(item.getSize());
        cloudItem.setType(type);
        // The built map replaces the item's metadata map outright, after any initVideo or
        // initImage call above.
        cloudItem.setMetadata(map);
        if (item.getUser() != null) {
            cloudItem.setOwnerSbCode(item.getUser().getSbcode());
        }
        // A null timestamp leaves 0, and an unparsable one is logged and also leaves 0.
        if (timestamp != null) {
            try {
                cloudItem.setTimestamp(Long.parseLong(timestamp));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return cloudItem;
    }

   /**
    * Returns either a new CloudItem or, for an unknown code, the attachment itself, so callers
    * must check the result's type. Unlike fromAttachment, metadata comes from the attachment's
    * stored text through setRawMetadata and the subclass parser.
    */
   public static Object serializeItem(CloudAttachment item) throws JSONException {
        int type;
        try {
            type = Integer.parseInt(item.getType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = 10;
        }
        Object cloudItem = null;
        switch (type) {
            case 200:
            case 201:
            case 202:
            case 203:
                cloudItem = new MediaItem();
                ((MediaItem) cloudItem).getChatAttachment().setAttachmentType(Integer.toString(type));
                break;
            case 3:
                cloudItem = new CloudVideoItem();
                ((CloudVideoItem) cloudItem).initVideo(null);
                break;
            case 2:
                cloudItem = new AudioAttachment();
                break;
            case 1:
                cloudItem = new CloudImageItem();
                ((CloudImageItem) cloudItem).initImage(null);
                break;
            case 100:
                cloudItem = new CloudLinkItem();
                break;
            case 10:
                cloudItem = new CloudFileItem();
                break;
        }

        if (cloudItem == null) {
            return item;
        }
        // A size that isn't a decimal number throws NumberFormatException out of this method.
        if (cloudItem instanceof CloudItem) {
            ((CloudItem) cloudItem).setMd5(item.getAttMD5());
            ((CloudItem) cloudItem).setSize(Integer.parseInt(item.getSize()));
            ((CloudItem) cloudItem).setType(type);
            ((CloudItem) cloudItem).setRawMetadata(item.getCloudItemData());
        }

        return cloudItem;
    }

    /**
     * One entry per attachment in input order, each either a CloudItem or the untouched
     * CloudAttachment.
     */
    public static List<Object> toSerializableList(ArrayList<CloudAttachment> cloudAttachments) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (CloudAttachment item : cloudAttachments) {
            list.add(CloudItemFactory.serializeItem(item));
        }
        return list;
    }

    public static List<CloudItem> parseItems(String json) throws JSONException {
        return fromRawMap(toRawMap(json));
    }
    
    public static List<CloudItem> fromRawMap(Map<String, String> rawMap) throws JSONException {
        List<CloudItem> list = new ArrayList<CloudItem>();

        // Keys are sorted as strings and then reversed, so the order is descending by text, not by
        // number: "999" comes before "1700", while "1700" comes before "1699".
        final List<String> tsList = new ArrayList<String>(rawMap.keySet());
        Collections.sort(tsList);
        Collections.reverse(tsList);

        for (String key : tsList) {

            // Items whose type has no case come back null and are dropped.
            CloudItem item = CloudItemFactory.fromJson(rawMap.get(key));

            if (item != null) {

                try {
                    // A numeric key overrides the timestamp read from the item's own JSON; a
                    // non-numeric key keeps that one.
                    item.setTimestamp(Long.parseLong(key));
                } catch (NumberFormatException e) {
                }

                list.add(item);
            }
        }

        return list;
    }

    public static Map<String, String> toRawMap(String json ) throws JSONException {
        // Every value must be a JSON string that is itself the text of one item; any other value
        // type fails with ClassCastException in toStringMap.
        return JsonBuffer.toStringMap(new JSONObject(json));
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
