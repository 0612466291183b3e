/*
 * Carries the reply to a picture share: key, picName and timestamp, all strings, under the
 * positional keys V1, V2 and V3. The buffer constructor reads them after the base part, and
 * writeTo writes them after it in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SharePictureResponse extends ScriptEvent {
    /**
     * No constructor takes these fields, so after the no-arg constructor they are null until set.
     */
    private String key;
    private String picName;
    private String timestamp;

    public SharePictureResponse() {
        super(285212810, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // The mapping is V1 to key, V2 to picName and V3 to timestamp, and writeTo must keep it.
        this.key = messageBuffer.readString("V1", null);
        this.picName = messageBuffer.readString("V2", null);
        this.timestamp = messageBuffer.readString("V3", null);
    }

    public String getKey() {
        return this.key;
    }

    public String getPicName() {
        return this.picName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.key);
        messageBuffer.writeString("V2", this.picName);
        messageBuffer.writeString("V3", this.timestamp);
        return messageBuffer.flush();
    }

    public SharePictureResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212810, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "SHARE_PICTURE_R";
    }
}
