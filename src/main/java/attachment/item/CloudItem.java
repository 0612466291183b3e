/*
 * Base for the cloud attachment kinds: holds the common fields (MD5, type code, size, timestamp,
 * owner codes) plus a metadata map that subclasses fill and read. An item is built either from
 * JSON, where the protected constructor validates the type code and keeps the raw text, or by the
 * factory through setters. writeTo flattens the fields into a MessageBuffer, and toString returns
 * the raw text when present or otherwise serializes through a JsonBuffer. setRawMetadata hands
 * metadata text to the subclass's parseMetadata, which fills metadata through the inner
 * MetadataReader.
 */
package attachment.item;

import json.buffer.JsonBuffer;
import app.api.contract.MessageBuffer;
import app.model.ChatAttachment;
import app.model.Photo;
import app.api.facade.ApiFacade;
import app.net.http.SafeJson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudItem {
    
    private String ownerPassport;
    private String ownerSbCode;
    private String rawMetadataJson;
    private String md5;
    private int type;
    private int size;
    private long timestamp;
    /**
     * Set only by the JSON constructor; while it is non-null, toString returns it as is, so later
     * setter changes don't show there.
     */
    private String rawJson; // contains raw json if not null
    /**
     * Created lazily by putExtra and never written out by writeTo.
     */
    private Map<String, Object> extraData;

    /**
     * Can be replaced, or set to null, through setMetadata; toJson and writeTo check for null, and
     * getUrl does too for type 100.
     */
    protected Map<String, Object> metadata = new HashMap<>();

    /**
     * Sets the type of this CloudItem.
     * @param type The type of the item.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void putExtra(String key, Object value) {
        if (extraData == null) extraData = new HashMap<>();
        extraData.put(key, value);
    }

    public CloudItem(MessageBuffer buffer) throws Exception {
        // The buffer's text form must be an item JSON document of the kind the String constructor
        // expects.
        this(buffer.toString());
    }

    /**
     * An inner class, so every read writes straight into the enclosing item's metadata map under
     * the key it read, overwriting any earlier value.
     */
    protected class MetadataReader {

        private SafeJson json;

        public MetadataReader(String rawJson) throws JSONException {
            this.json = new SafeJson(new JSONObject(rawJson));
        }

        public void readBoolean(String key) {
            readBooleanOr(key, false);
        }

        public void readBooleanOr(String key, boolean value) {
            final boolean readValue = json.getBooleanOr(key, value);
            metadata.put(key, readValue);
        }

        public void readDouble(String key) {
            readDoubleOr(key, 0);
        }

        public void readDoubleOr(String key, double value) {
            final double readValue = json.getDoubleOr(key, value);
            metadata.put(key, readValue);
        }

        public void readInt(String key) {
            readIntOr(key, 0);
        }

        public void readIntOr(String key, int value) {
            final int readValue = json.getIntOr(key, value);
            metadata.put(key, readValue);
        }

        public void readString(String key) {
            // When SafeJson yields the null fallback, the key still goes in with a null value,
            // which HashMap accepts.
            readStringOr(key, null);
        }

        public void readStringOr(String key, String value) {
            final String readValue = json.getStringOr(key, value);
            metadata.put(key, readValue);
        }

    }

    public String serialize(MessageBuffer target) throws Exception {
        // Fills the caller's buffer and returns its text, so the buffer type decides the format.
        this.writeTo(target);
        return target.toString();
    }

    public String getMd5() {
        return md5;
    }

    public Map<String, Object> getMetadata() {
        return this.metadata;
    }

    public String toJson() {
        if (this.metadata == null) {
            return "{}";
        }
        // Covers only the metadata map, not md5, type or size.
        return new JSONObject(this.metadata).toString();
    }

    public String getOwnerPassport() {
        return ownerPassport;
    }

    public String getOwnerSbCode() {
        return ownerSbCode;
    }

    public String getRawMetadataJson() {
        return rawMetadataJson;
    }

    public abstract String getFormat();
    public abstract String getOrigName();
    public abstract String getAlbumArtUrl(String md5);

    public String getUrl(String addr, String md5) {
        // Example: type 100 returns the metadata url; 201 reads the link from the MediaItem's chat
        // attachment; any other code, such as 1 or 10, builds the URL from the md5 argument, not
        // from the field.
        switch (type) {
            default:
                return ApiFacade.getAttachmentUrl2(md5);
            case 100:
                return metadata != null ? (String) this.metadata.get("url") : null;
            case 200:
            case 201:
            case 202:
            case 203: {
                // chat media items carry their link in the chat attachment
                ChatAttachment attachment = ((MediaItem) this).getChatAttachment();
                Photo p = attachment != null ? attachment.getAttachmentMetadata() : null;
                return p != null ? p.getLink() : null;
            }
        }
    }

    public int getSize() {
        return this.size;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public boolean isStreamable() {
        return false;
    }

    public String getTypeName() {
        // The 200-range codes reuse the plain names (200 File, 201 Image, 202 Audio, 203 Video);
        // any code outside isValidType's set gives Unknown.
        switch (this.type) {
            case 1:
                return "Image";
            case 2:
                return "Audio";
            case 3:
                return "Video";
            case 10:
                return "File";
            case 100:
                return "YouTube Video";
            case 200:
                return "File";
            case 203:
                return "Video";
            case 201:
                return "Image";
            case 202:
                return "Audio";
            default:
                return "Unknown";
        }
    }

    public Object getExtra(String key) {
        return extraData != null ? extraData.get(key) : null;
    }

    /**
     * Does nothing here; subclasses override it to fill metadata, and it can be called from a
     * subclass constructor, as AudioAttachment does, after the base fields are set.
     */
    protected void parseMetadata(String json) {
    }

    public void writeTo(MessageBuffer target) throws Exception {
        // The type is written as a number but the size as its decimal string; the MD5 and metadata
        // are skipped when null.
        target.writeInt("attachmentType", this.type);
        target.writeString("attachmentSize", String.valueOf(this.size));
        if (this.md5 != null) {
            target.writeString("attachmentMD5", this.md5);
        }
        if (this.metadata != null) {
            target.writeMap("attachmentMetadata", this.metadata);
        }
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRawMetadata(String rawMetadata) {
        if (rawMetadata != null) {
            // Parsed keys are added to the current map, which is not cleared first.
            this.parseMetadata(rawMetadata);
        }
    }

    public String toString() {
        if (this.rawJson != null) {
            return this.rawJson;
        }
        try {
            return this.serialize(new JsonBuffer());
        } catch (Exception e) {
            // Any serialization failure yields null rather than an exception.
            return null;
        }
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    public void setOwnerPassport(String ownerPassport) {
        this.ownerPassport = ownerPassport;
    }

    public void setOwnerSbCode(String ownerSBCode) {
        this.ownerSbCode = ownerSBCode;
    }

    public void setRawMetadataJson(String rawMetadataJSON) {
        this.rawMetadataJson = rawMetadataJSON;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    protected CloudItem() {
    }

    protected CloudItem(String json) throws NullPointerException, IllegalArgumentException {
        this();
        try {
            this.rawJson = json;
            final SafeJson reader = new SafeJson(new JSONObject(json));
            // A null MD5 ends construction with a NullPointerException carrying this message.
            this.md5 = Objects.requireNonNull(reader.getString("attachmentMD5"), "The MD5 of the cloud item may not be null.");
            String typeStr = reader.getString("attachmentType");
            try {
                // Example: "2" gives 2, which passes. "abc" or a null value makes valueOf throw,
                // the type becomes -1, isValidType rejects it, and IllegalArgumentException
                // follows. "7" parses but is rejected the same way.
                this.type = Integer.valueOf(typeStr);
                if (!CloudItemFactory.isValidType(this.type)) {
                    throw new IllegalArgumentException("Invalid cloud item type: " + this.type);
                }
            } catch (NumberFormatException e) {
                this.type = -1;
                if (!CloudItemFactory.isValidType(this.type)) {
                    throw new IllegalArgumentException("Invalid cloud item type: " + this.type);
                }
            } finally {
                if (!CloudItemFactory.isValidType(this.type)) {
                    throw new IllegalArgumentException("Invalid cloud item type: " + this.type);
                }
            }
            // ownerPassport is not read from JSON; it stays null unless set.
            this.ownerSbCode = reader.getString("userSBCode");
            String timestamp = reader.getString("attachmentTimestamp");
            try {
                // A null or unparsable timestamp leaves 0, and the size below behaves the same.
                this.timestamp = Long.valueOf(timestamp);
            } catch (NumberFormatException e) {}
            String size = reader.getString("attachmentSize");
            try {
                this.size = Integer.valueOf(size);
            } catch (NumberFormatException e) {}
        } catch (JSONException e) {
            // The JSONException, whether from invalid text or from SafeJson, leaves unchecked even
            // though it is treated as checked here.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
