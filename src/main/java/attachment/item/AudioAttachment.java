/*
 * Audio cloud item whose accessors read typed values out of the inherited metadata map. The JSON
 * constructor lets CloudItem take the shared fields, then parses the metadata text nested under
 * attachmentMetadata. parseMetadata stores thirteen fixed keys, each under its own name, which is
 * where the getters look for them.
 */
package attachment.item;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends CloudItem {
    
    public String getArtist() {
        // Null when the key is missing; a value of another type put in through setMetadata fails
        // the cast with ClassCastException.
        return (String) this.metadata.get("artist");
    }
    
    public Double getBitrate() {
        return (Double) this.metadata.get("bitrate");
    }
    
    public String getPlaytime() {
        return (String) this.metadata.get("playtime");
    }
    
    public String getTitle() {
        return (String) this.metadata.get("title");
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
        return (String) this.metadata.get("album_art_url");
    }

    @Override
    protected void parseMetadata(String json) {
        try {
            // If the text isn't a JSON object, the reader can't be built, the catch below swallows
            // the error, and metadata keeps whatever it already held.
            MetadataReader reader = new MetadataReader(json);
            // Each read puts its key with the fallback handed to SafeJson: 0 for size and bitrate,
            // null for the strings. readDouble boxes to Double, which matches getBitrate's cast.
            reader.readInt("size");
            reader.readString("format");
            reader.readDouble("bitrate");
            reader.readString("artist");
            reader.readString("album");
            reader.readString("album_art_url");
            reader.readString("year");
            reader.readString("genre");
            reader.readString("title");
            reader.readString("playtime");
            reader.readString("mime_type");
            reader.readString("orig_name");
            reader.readString("description");
        } catch (JSONException e) {
        }
    }

    @Override
    public boolean isStreamable() {
        return true;
    }
    
    public AudioAttachment() {
        super();
    }
    
    public AudioAttachment(String json) {
        super(json);
        try {
            JSONObject o = new JSONObject(json);
            // The metadata arrives as JSON text in a string field, not as a nested object; a
            // missing key is rethrown unchecked.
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
