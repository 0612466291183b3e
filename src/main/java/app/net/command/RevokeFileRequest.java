/*
 * Lists attachment MD5 strings together with one request id and addresses them to a fixed script
 * under a base URL. The list travels under attachmentsMD5 through writeCollection and
 * readStringList, and the id travels under attachmentsRequestId, both after the parent part.
 * Field, key and accessor names differ, so follow the keys when changing the wire format.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import java.util.ArrayList;

public class RevokeFileRequest extends PhpEvent
{
    private ArrayList<String> attachmentMd5s;
    private String            attachmentsRequestId;

    public RevokeFileRequest()
    {
        super(285212855, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        attachmentMd5s =
                messageBuffer.readStringList("attachmentsMD5", false);
        attachmentsRequestId =
                messageBuffer.readString("attachmentsRequestId", null);
    }

    public ArrayList<String> getAttachmentMd5s()
    {
        return attachmentMd5s;
    }

    public String getRequestId2()
    {
        return attachmentsRequestId;
    }

    public void setAttachmentMd5s(ArrayList<String> attachmentsMD5)
    {
        attachmentMd5s = attachmentsMD5;
    }

    /**
     * This setter writes attachmentsRequestId, whose getter is getRequestId2.
     */
    public void setRequestId(String attachmentsRequestId)
    {
        this.attachmentsRequestId = attachmentsRequestId;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Base "B" yields "B/commands/revokeFile.php".
        return baseurl + "/commands/revokeFile.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        // The MD5 list is written before the request id, in the same order readFields reads them.
        messageBuffer.writeCollection("attachmentsMD5", attachmentMd5s);
        messageBuffer.writeString("attachmentsRequestId", attachmentsRequestId);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public RevokeFileRequest(ArrayList<String> attachmentsMD5, String attachmentsRequestId)
    {
        // Keeps the caller's list reference, so later edits to that list change what writeTo
        // sends.
        super(285212855, false);
        this.attachmentMd5s = attachmentsMD5;
        this.attachmentsRequestId = attachmentsRequestId;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public RevokeFileRequest(MessageBuffer messageBuffer) throws Exception
    {
        super(285212855, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "REVOKE_FILE";
    }
}
