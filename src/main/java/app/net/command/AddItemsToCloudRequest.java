/*
 * Carries a list of attachment MD5 strings and a request id to the addItemsToCloud command script,
 * either built in code or rebuilt from a MessageBuffer. writeTo and readFields use the same keys
 * in the same order, so a message written by one instance decodes back into the same two values.
 * Every constructor passes the same type id to the superclass.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class AddItemsToCloudRequest extends PhpEvent {
    private ArrayList<String> attachmentsMd5;
    private String attachmentsRequestId;

    public AddItemsToCloudRequest() {
        super(285212847, false);
    }

    /**
     * Called only from the buffer constructor, after the superclass has read its own part of the
     * buffer, so these reads start where the header ends.
     */
    private void readFields(MessageBuffer buf) throws Exception {
        this.attachmentsMd5 = buf.readStringList("attachmentsMD5", false);
        this.attachmentsRequestId = buf.readString("attachmentsRequestId", null);
    }

    public ArrayList<String> getAttachmentsMd5() {
        return this.attachmentsMd5;
    }

    public String getAttachmentsRequestId() {
        return this.attachmentsRequestId;
    }

    public void setAttachmentsMd5(ArrayList<String> attachmentsMD5) {
        this.attachmentsMd5 = attachmentsMD5;
    }

    public void setAttachmentsRequestId(String attachmentsRequestId) {
        this.attachmentsRequestId = attachmentsRequestId;
    }

    @Override
    public String buildUrl(String apiUrl) {
        // Plain concatenation onto the given base with no slash added or trimmed, e.g. "base"
        // gives "base/commands/addItemsToCloud.php".
        return apiUrl + "/commands/addItemsToCloud.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // The superclass header is written first so the two fields follow it, matching the order
        // in which the buffer constructor reads them back.
        super.writeTo(buf);
        buf.writeCollection("attachmentsMD5", this.attachmentsMd5);
        buf.writeString("attachmentsRequestId", this.attachmentsRequestId);
        return buf.flush();
    }

    public AddItemsToCloudRequest(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        super(285212847, false);
        this.attachmentsMd5 = attachmentsMD5;
        this.attachmentsRequestId = attachmentsRequestId;
    }

    public AddItemsToCloudRequest(MessageBuffer buf) throws Exception {
        super(285212847, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "ADD_ITEMS_TO_CLOUD";
    }
}
