/*
 * Carries one attachment MD5 string as a message addressed to a fixed script path under a base
 * URL. writeTo lets the parent write its part and then adds the hash under the key attachmentMD5.
 * The buffer constructor reads that same key back, so the two places must change together.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class AddToCloudRequest extends PhpEvent
{
    private String attachmentMd5;

    public AddToCloudRequest()
    {
        super(285212825, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        attachmentMd5 = messageBuffer.readString("attachmentMD5", null);
    }

    public String getAttachmentMd5()
    {
        return attachmentMd5;
    }

    public void setAttachmentMd5(String attachmentMD5)
    {
        attachmentMd5 = attachmentMD5;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Appends the path directly to baseurl with nothing inserted between them, so base "B"
        // yields "B/commands/addItemToCloud.php".
        return baseurl + "/commands/addItemToCloud.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("attachmentMD5", attachmentMd5);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public AddToCloudRequest(String attachmentMD5)
    {
        super(285212825, false);
        attachmentMd5 = attachmentMD5;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public AddToCloudRequest(MessageBuffer messageBuffer) throws Exception
    {
        super(285212825, messageBuffer, false);
        // Runs only after the parent constructor has received the same buffer.
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "ADD_TO_CLOUD";
    }
}
