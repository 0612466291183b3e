package attachment.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud item of type 10, any other file.
 */
public class CloudFileItem extends CloudItem {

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
            reader.readString("mime_type");
            reader.readString("orig_name");
            reader.readString("description");
        } catch (JSONException e) {
        }
    }

    public CloudFileItem() {
        super();
    }

    public CloudFileItem(String json) {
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
