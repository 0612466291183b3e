/*
 * Request message with three fields: size, mime_type and md5. They can be set through the
 * constructor or setters, or parsed from a buffer after the superclass reads its own fields.
 * writeTo writes the common fields followed by these three keys in a fixed order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetS3CredentialsRequest extends PhpEvent {

    private int size;
    private String mimeType;
    private String md5;


    private void readFields(final MessageBuffer buffer) throws Exception {
        // A missing "size" key becomes 0, while the two string keys fall back to null.
        size = buffer.readIntOr("size", 0);
        mimeType = buffer.readString("mime_type", null);
        md5 = buffer.readString("md5", null);
    }

    public GetS3CredentialsRequest() {
        super(536871052, false);
    }

    public GetS3CredentialsRequest(final int size, final String mimeType, final String md5) {
        super(536871052, false);
        this.size = size;
        this.mimeType = mimeType;
        this.md5 = md5;
    }

    /**
     * The superclass constructor consumes the shared fields before readFields, so the buffer must
     * hold both parts.
     */
    public GetS3CredentialsRequest(final MessageBuffer buffer) throws Exception {
        super(536871052, buffer, false);
        readFields(buffer);
    }

    public String getMd5() {
        return this.md5;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public int getSize() {
        return this.size;
    }

    public void setMd5(final String md5) {
        this.md5 = md5;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // All three keys are always written, including when mimeType or md5 is null or size is 0.
        buffer.writeInt("size", this.size);
        buffer.writeString("mime_type", this.mimeType);
        buffer.writeString("md5", this.md5);
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "GET_S3_CREDENTIALS";
    }
}
