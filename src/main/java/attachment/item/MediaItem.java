package attachment.item;

import app.model.ChatAttachment;
import json.buffer.JsonBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud item of types 200 to 203: media sent in a chat. It carries the chat attachment, whose
 * metadata holds the link CloudItem.getUrl returns for these types.
 */
public class MediaItem extends CloudItem {

    private ChatAttachment chatAttachment = new ChatAttachment();

    public ChatAttachment getChatAttachment() {
        return chatAttachment;
    }

    @Override
    public String getFormat() {
        return (String) this.metadata.get("format");
    }

    @Override
    public String getOrigName() {
        return (String) this.metadata.get("orig_name");
    }

    @Override
    public String getAlbumArtUrl(String md5) {
        return null;
    }

    @Override
    protected void parseMetadata(String json) {
        try {
            MetadataReader reader = new MetadataReader(json);
            reader.readInt("size");
            reader.readString("format");
            reader.readString("orig_name");
            reader.readString("description");
        } catch (JSONException e) {
        }
    }

    public MediaItem() {
        super();
    }

    /**
     * The chat attachment is read from the same text, whose keys it shares with the cloud item.
     */
    public MediaItem(String json) {
        super(json);
        try {
            JSONObject o = new JSONObject(json);
            this.parseMetadata(o.getString("attachmentMetadata"));
            this.chatAttachment = new ChatAttachment(new JsonBuffer(json));
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
