/*
 * Registers an uploaded file with the REST endpoint, sending its s3 id, type, optional VideoInfo
 * tags and collection along with the API key. Every constructor marks the event enabled. writeTo
 * starts with the fixed command name and api_key instead of the shared fields, writes the tags as
 * a map only when present, and then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.VideoInfo;
import app.event.PhpEvent;

public class RegisterAttachmentRequest extends PhpEvent {
    private String collection;
    private String s3Id;
    private VideoInfo tags;
    private String type;

    public RegisterAttachmentRequest() {
        super(0x20000136, false);
        this.enabled = true;
    }

    /**
     * Keys are read in the same order writeTo writes them, except command, which is not read back.
     * A tags block that fails to decode is dropped, leaving tags null, and collection is still
     * read.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("api_key", null));
        this.s3Id = buffer.readString("s3_id", null);
        this.type = buffer.readString("type", null);
        try {
            this.tags = new VideoInfo(buffer, "tags", false);
        } catch(Exception ignored) { }
        this.collection = buffer.readString("collection", null);
    }

    public String getCollection() {
        return this.collection;
    }

    public String getS3Id() {
        return this.s3Id;
    }

    public VideoInfo getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setS3Id(String s3Id) {
        this.s3Id = s3Id;
    }

    public void setTags(VideoInfo tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Requests go to the REST endpoint rather than to the command endpoint used by the token, CTK
     * and phone-book requests.
     */
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        buffer.writeString("command", "RESTRegisterAttachment");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("s3_id", this.s3Id);
        buffer.writeString("type", this.type);
        if (this.tags != null) {
            buffer.writeMap("tags", this.tags.toMap());
        }
        buffer.writeString("collection", this.collection);
        return buffer.flush();
    }

    public RegisterAttachmentRequest(MessageBuffer buffer) throws Exception {
        super(0x20000136, buffer, false);
        this.enabled = true;
        readFields(buffer);
    }

    public RegisterAttachmentRequest(String s3Id, String type, VideoInfo tags, String collection) {
        super(0x20000136, false);
        this.enabled = true;
        this.s3Id = s3Id;
        this.type = type;
        this.tags = tags;
        this.collection = collection;
    }

    @Override
    public String getTypeName() {
        return "REST_REGISTER_ATTACHMENT";
    }
}
