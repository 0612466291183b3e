/*
 * Holds one attachment's fields and moves them to and from a MessageBuffer under keys that match
 * the field names. Reading goes through the constructors: the one-argument form reads at the
 * buffer's current position, the three-argument form first points a copy at a named child, and
 * parseList builds one instance per list element. Writing goes the other way, through write, which
 * puts every field into a buffer, or through toMap, which builds a plain map and leaves out null
 * strings. equals and hashCode cover the same eleven fields, userInfo and the preview object
 * included.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment {

    /**
     * Starts as an empty map, so an instance built by the no-argument or field constructor, or one
     * whose userInfo read fails, still has a non-null map. A successful read replaces it with
     * whatever readMap returns, which may be null.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    private String attachmentMd5;

    private String attachmentData;

    private int attachmentType;

    private int attachmentSent;

    private String attachmentMetadata;

    private String attachmentMimetype;

    private int attachmentSize;

    private String attachmentId;

    private boolean ready;

    /**
     * Kept as a plain Object and compared with Objects.equals, so its equality depends on whatever
     * type the buffer produced for it.
     */
    private Object attachmentPreviewData;

    public Attachment() {
    }

    /**
     * Reads every field at the buffer's current position, passing null, 0 or false as the fallback
     * argument. An exception from any of these reads leaves the constructor, so the caller gets no
     * instance.
     */
    public Attachment(MessageBuffer messageBuffer) throws Exception {
        this.attachmentMd5 = messageBuffer.readString("attachmentMd5", null);
        this.attachmentData = messageBuffer.readString("attachmentData", null);
        this.attachmentType = messageBuffer.readIntOr("attachmentType", 0);
        this.attachmentSent = messageBuffer.readIntOr("attachmentSent", 0);
        this.attachmentMetadata = messageBuffer.readString("attachmentMetadata", null);
        this.attachmentMimetype = messageBuffer.readString("attachmentMimetype", null);
        this.attachmentSize = messageBuffer.readIntOr("attachmentSize", 0);
        this.attachmentId = messageBuffer.readString("attachmentId", null);
        this.ready = messageBuffer.readBoolean("ready", false);
        this.attachmentPreviewData = messageBuffer.readObjectOr("attachmentPreviewData", null);
        // Only the userInfo read is guarded. If readMap throws, or returns a Map that is not a
        // HashMap so that the cast throws ClassCastException, the error is swallowed and the empty
        // map from the field initializer stays.
        try {
            this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    // serialized: the value under the key is text to parse; otherwise it is the nested object itself
    public Attachment(MessageBuffer messageBuffer, String variable, boolean serialized) throws Exception {
        // Works on a copy so the caller's buffer keeps its own content and position; only the copy
        // is pointed at the child.
        final MessageBuffer mb = messageBuffer.copy();
        if (serialized) mb.setContent(messageBuffer.readText(variable));
        else mb.setCurrent(messageBuffer.readObject(variable));
        this.attachmentMd5 = mb.readString("attachmentMd5", null);
        this.attachmentData = mb.readString("attachmentData", null);
        this.attachmentType = mb.readIntOr("attachmentType", 0);
        this.attachmentSent = mb.readIntOr("attachmentSent", 0);
        this.attachmentMetadata = mb.readString("attachmentMetadata", null);
        this.attachmentMimetype = mb.readString("attachmentMimetype", null);
        this.attachmentSize = mb.readIntOr("attachmentSize", 0);
        this.attachmentId = mb.readString("attachmentId", null);
        this.ready = mb.readBoolean("ready", false);
        this.attachmentPreviewData = mb.readObjectOr("attachmentPreviewData", null);
        try {
            this.userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets every field except userInfo, which stays the empty map from its initializer.
     */
    public Attachment(String attachmentMd5, String attachmentData, int attachmentType, int attachmentSent, String attachmentMetadata, String attachmentMimetype, int attachmentSize, String attachmentId, boolean ready, Object attachmentPreviewData) {
        this.attachmentMd5 = attachmentMd5;
        this.attachmentData = attachmentData;
        this.attachmentType = attachmentType;
        this.attachmentSent = attachmentSent;
        this.attachmentMetadata = attachmentMetadata;
        this.attachmentMimetype = attachmentMimetype;
        this.attachmentSize = attachmentSize;
        this.attachmentId = attachmentId;
        this.ready = ready;
        this.attachmentPreviewData = attachmentPreviewData;
    }

    /**
     * Returns null instead of throwing when the list cannot be obtained, including when readList
     * yields null and size() throws. Elements that fail to parse are skipped, so the result can be
     * shorter than the input: with three elements where the second throws, the result holds the
     * first and third in their original order.
     */
    public static ArrayList<Attachment> parseList(MessageBuffer messageBuffer, String variable, boolean serialized) {
        try {
            ArrayList<Object> list = null;
            if (serialized) {
                MessageBuffer mb = messageBuffer.copy();
                // In serialized form the text under variable is parsed into the copy, and the
                // elements are then looked up under the fixed key "array" inside it, not under
                // variable.
                mb.setContent(messageBuffer.readText(variable));
                list = mb.readList("array");
            } else {
                list = messageBuffer.readList(variable);
            }
            final int n = list.size();
            final ArrayList<Attachment> attachments = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                // Each element gets a fresh copy of the original buffer, so one element's position
                // cannot carry over into the next.
                final MessageBuffer mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                Attachment attachment = null;
                try {
                    attachment = new Attachment(mb);
                } catch (Exception ignored) {
                }
                if (attachment != null) attachments.add(attachment);
            }
            return attachments;
        } catch (Exception ignored) {
            return null;
        }
    }

    public String getAttachmentData() {
        return attachmentData;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getAttachmentMd5() {
        return attachmentMd5;
    }

    public String getAttachmentMetadata() {
        return attachmentMetadata;
    }

    public String getAttachmentMimetype() {
        return attachmentMimetype;
    }

    public Object getAttachmentPreviewData() {
        return attachmentPreviewData;
    }

    public int getAttachmentSent() {
        return attachmentSent;
    }

    public int getAttachmentSize() {
        return attachmentSize;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the map also changes
     * this instance's equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof Attachment == false) return false;
        Attachment other = (Attachment) object;
        // Strings and userInfo compare null-safely, with both null counting as equal, while ints
        // and the flag compare by value. The fields are the same set that hashCode hashes, so
        // equal instances hash alike.
        return (!(this.attachmentMd5 == null) ? this.attachmentMd5.equals(other.attachmentMd5) : other.attachmentMd5 == null) && (!(this.attachmentData == null) ? this.attachmentData.equals(other.attachmentData) : other.attachmentData == null) && this.attachmentType == other.attachmentType && this.attachmentSent == other.attachmentSent && (!(this.attachmentMetadata == null) ? this.attachmentMetadata.equals(other.attachmentMetadata) : other.attachmentMetadata == null) && (!(this.attachmentMimetype == null) ? this.attachmentMimetype.equals(other.attachmentMimetype) : other.attachmentMimetype == null) && this.attachmentSize == other.attachmentSize && (!(this.attachmentId == null) ? this.attachmentId.equals(other.attachmentId) : other.attachmentId == null) && this.ready == other.ready && Objects.equals(this.attachmentPreviewData, other.attachmentPreviewData) && (!(this.userInfo == null) ? this.userInfo.equals(other.userInfo) : other.userInfo == null);
    }

    /**
     * Unlike toMap, this passes null strings and a null preview on to the buffer instead of
     * dropping them; how a null is recorded depends on the buffer's write methods.
     */
    public String write(MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("attachmentMd5", this.attachmentMd5);
        messageBuffer.writeString("attachmentData", this.attachmentData);
        messageBuffer.writeInt("attachmentType", this.attachmentType);
        messageBuffer.writeInt("attachmentSent", this.attachmentSent);
        messageBuffer.writeString("attachmentMetadata", this.attachmentMetadata);
        messageBuffer.writeString("attachmentMimetype", this.attachmentMimetype);
        messageBuffer.writeInt("attachmentSize", this.attachmentSize);
        messageBuffer.writeString("attachmentId", this.attachmentId);
        messageBuffer.writeBoolean("ready", this.ready);
        messageBuffer.writeObject("attachmentPreviewData", this.attachmentPreviewData);
        messageBuffer.writeMap("userInfo", this.userInfo);
        return messageBuffer.toString();
    }

    public void setAttachmentData(String attachmentData) {
        this.attachmentData = attachmentData;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setAttachmentMd5(String attachmentMd5) {
        this.attachmentMd5 = attachmentMd5;
    }

    public void setAttachmentMetadata(String attachmentMetadata) {
        this.attachmentMetadata = attachmentMetadata;
    }

    public void setAttachmentMimetype(String attachmentMimetype) {
        this.attachmentMimetype = attachmentMimetype;
    }

    public void setAttachmentPreviewData(Object attachmentPreviewData) {
        this.attachmentPreviewData = attachmentPreviewData;
    }

    public void setAttachmentSent(int attachmentSent) {
        this.attachmentSent = attachmentSent;
    }

    @Override
    public String toString() {
        // Builds a single line that ends in a newline, so instances concatenated together print
        // one per line.
        String string = "";
        string += "AttachmentMd5 : " + this.attachmentMd5;
        string += ", AttachmentData : " + this.attachmentData;
        string += ", AttachmentType : " + this.attachmentType;
        string += ", AttachmentSent : " + this.attachmentSent;
        string += ", AttachmentMetadata : " + this.attachmentMetadata;
        string += ", AttachmentMimetype : " + this.attachmentMimetype;
        string += ", AttachmentSize : " + this.attachmentSize;
        string += ", AttachmentId : " + this.attachmentId;
        string += ", Ready : " + this.ready;
        string += ", AttachmentPreviewData : " + this.attachmentPreviewData;
        string += ", userInfo : " + this.userInfo;
        string += "\n";
        return string;
    }

    public void setAttachmentSize(int attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public int hashCode() {
        // Because userInfo is handed out live, changing it after this instance is placed in a
        // hash-based collection changes the hash it was filed under.
        return Objects.hash(attachmentMd5, attachmentData, attachmentType, attachmentSent, attachmentMetadata, attachmentMimetype, attachmentSize, attachmentId, ready, attachmentPreviewData, userInfo);
    }

    /**
     * Drops the five string fields when they are null, and drops userInfo when it is null. The
     * ints, the ready flag and the preview are always present, the preview even when null. A
     * default instance therefore maps to six entries: attachmentType 0, attachmentSent 0,
     * attachmentSize 0, ready false, attachmentPreviewData null, and the empty userInfo.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.attachmentMd5 != null) map.put("attachmentMd5", this.attachmentMd5);
        if (this.attachmentData != null) map.put("attachmentData", this.attachmentData);
        map.put("attachmentType", this.attachmentType);
        map.put("attachmentSent", this.attachmentSent);
        if (this.attachmentMetadata != null)
            map.put("attachmentMetadata", this.attachmentMetadata);
        if (this.attachmentMimetype != null)
            map.put("attachmentMimetype", this.attachmentMimetype);
        map.put("attachmentSize", this.attachmentSize);
        if (this.attachmentId != null) map.put("attachmentId", this.attachmentId);
        map.put("ready", this.ready);
        map.put("attachmentPreviewData", this.attachmentPreviewData);
        if (this.userInfo != null) map.put("userInfo", this.userInfo);
        return map;
    }
}
