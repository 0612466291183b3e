/*
 * Request carrying two strings, a comment and a picture MD5, under keys named comment and picMD5.
 * It is built from both values for sending, or read from a buffer after the base PhpEvent part.
 * writeTo writes the base part, then comment and picMD5 in that order, and flushes; buildUrl gives
 * the share-picture command path.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SharePictureRequest extends PhpEvent {

    private String comment;
    private String picMD5;

    public SharePictureRequest() {
        super(285212809, false);
    }

    /**
     * Reads the same keys in the same order that writeTo writes them, passing null as the second
     * argument of each read.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
        comment = buffer.readString("comment", null);
        picMD5 = buffer.readString("picMD5", null);
    }

    public String getComment() {
        return comment;
    }

    public String getPicMD5() {
        return picMD5;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPicMD5(String picMD5) {
        this.picMD5 = picMD5;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // baseUrl is prepended as given, with no separator added before the path.
        return (new StringBuilder()).append(baseUrl).append("/commands/sharePictureOnTL.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("comment", comment);
        buffer.writeString("picMD5", picMD5);
        return buffer.flush();
    }

    public SharePictureRequest(String comment, String picMD5) {
        super(285212809, false);
        this.comment = comment;
        this.picMD5 = picMD5;
    }

    public SharePictureRequest(MessageBuffer buffer) throws Exception {
        super(285212809, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SHARE_PICTURE";
    }
}
