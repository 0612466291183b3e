package attachment.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud item of type 1. Getters read the metadata keys filled by parseMetadata or by
 * CloudItemFactory.fromAttachment.
 */
public class CloudImageItem extends CloudItem {

    /**
     * The id of the image's chat thumbnail, which chat image previews carry as their data.
     */
    public String getImageUrl() {
        return (String) this.metadata.get("chatThumbnailMd5");
    }

    /**
     * Reads the given metadata text into the item; null leaves the metadata as it is.
     */
    public void initImage(String rawMetadata) {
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
            reader.readString("resolution");
            reader.readString("orig_name");
            reader.readString("description");
            reader.readString("cloudThumbnailMd5");
            reader.readString("chatThumbnailMd5");
        } catch (JSONException e) {
        }
    }

    public CloudImageItem() {
        super();
    }

    public CloudImageItem(String json) {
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
