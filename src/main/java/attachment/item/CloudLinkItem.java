package attachment.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud item of type 100, a link; its address is the metadata "url".
 */
public class CloudLinkItem extends CloudItem {

    public String getLinkUrl() {
        return (String) this.metadata.get("url");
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
            reader.readString("url");
            reader.readString("format");
            reader.readString("orig_name");
            reader.readString("description");
        } catch (JSONException e) {
        }
    }

    public CloudLinkItem() {
        super();
    }

    public CloudLinkItem(String json) {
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
