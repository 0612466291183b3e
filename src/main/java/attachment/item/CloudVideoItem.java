package attachment.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud item of type 3. Getters read the metadata keys filled by parseMetadata or by
 * CloudItemFactory.fromAttachment.
 */
public class CloudVideoItem extends CloudItem {

    /**
     * The id of the video's chat thumbnail, which chat video previews carry as their data.
     */
    public String getVideoUrl() {
        return (String) this.metadata.get("chatThumbnailMd5");
    }

    /**
     * Reads the given metadata text into the item; null leaves the metadata as it is.
     */
    public void initVideo(String rawMetadata) {
        setRawMetadata(rawMetadata);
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
            reader.readDouble("bitrate");
            reader.readString("resolution");
            reader.readString("playtime");
            reader.readString("orig_name");
            reader.readString("description");
            reader.readString("cloudThumbnailMd5");
            reader.readString("chatThumbnailMd5");
        } catch (JSONException e) {
        }
    }

    @Override
    public boolean isStreamable() {
        return true;
    }

    public CloudVideoItem() {
        super();
    }

    public CloudVideoItem(String json) {
        super(json);
        try {
            JSONObject o = new JSONObject(json);
            this.parseMetadata(o.getString("attachmentMetadata"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
