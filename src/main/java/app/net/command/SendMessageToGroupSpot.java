/*
 * Posts a message, with its SB code, text, type, unique id, attachment id list and date, to a
 * fixed script under a base URL. Six of the seven fields travel through the buffer: writeTo writes
 * them after the parent part and readFields reads them back by the same keys. The list of
 * Attachment objects is set only by the full constructor or its setter and is neither written nor
 * read. An instance rebuilt from a buffer therefore always has that list null.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.Attachment;
import java.util.ArrayList;

public class SendMessageToGroupSpot extends PhpEvent
{
    private String              sbCode;
    private String              msgText;
    private String              msgType;
    private String              uniqueId;

    /**
     * Exists only on this object; writeTo sends attachmentIds under the attachments key instead.
     */
    private ArrayList<Attachment> attachments;

    private ArrayList<String>   attachmentIds;
    /**
     * The date is kept as a long; readLongOr is given 0 as its second argument, and an instance
     * made with the no-argument constructor holds 0.
     */
    private long                msgDate;

    public SendMessageToGroupSpot()
    {
        super(285212737, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        sbCode = messageBuffer.readString("SBCode", null);
        msgText = messageBuffer.readString("msgText", null);
        msgType = messageBuffer.readString("msgType", null);
        uniqueId = messageBuffer.readString("msgUniqueId", null);
        // The wire key attachments holds the id strings, not Attachment objects, and it fills
        // attachmentIds.
        attachmentIds = messageBuffer.readStringList("attachments", false);
        msgDate = messageBuffer.readLongOr("msgDate", 0);
    }

    public ArrayList<String> getAttachmentIds()
    {
        return attachmentIds;
    }

    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }

    public long getMsgDate()
    {
        return msgDate;
    }

    public String getMsgText()
    {
        return msgText;
    }

    public String getMsgType()
    {
        return msgType;
    }

    public String getSbCode()
    {
        return sbCode;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public void setAttachmentIds(ArrayList<String> attachmentIds)
    {
        this.attachmentIds = attachmentIds;
    }

    public void setAttachments(ArrayList<Attachment> attachments)
    {
        this.attachments = attachments;
    }

    public void setMsgDate(long msgDate)
    {
        this.msgDate = msgDate;
    }

    public void setMsgText(String msgText)
    {
        this.msgText = msgText;
    }

    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }

    public void setSbCode(String sBCode)
    {
        sbCode = sBCode;
    }

    public void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Base "B" yields "B/commands/sendGSMsg.php".
        return baseurl + "/commands/sendGSMsg.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("SBCode", sbCode);
        messageBuffer.writeString("msgText", msgText);
        messageBuffer.writeString("msgType", msgType);
        // uniqueId goes out under msgUniqueId, which, along with SBCode and attachments, is one of
        // the keys that differ from their field names.
        messageBuffer.writeString("msgUniqueId", uniqueId);
        messageBuffer.writeCollection("attachments", attachmentIds);
        messageBuffer.writeLong("msgDate", msgDate);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public SendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId,
            ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate)
    {
        super(285212737, false);
        this.sbCode = sBCode;
        this.msgText = msgText;
        this.msgType = msgType;
        this.uniqueId = uniqueId;
        // Both list references are stored without copying, so the caller shares them with this
        // object.
        this.attachments = attachments;
        this.attachmentIds = attachmentIds;
        this.msgDate = msgDate;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public SendMessageToGroupSpot(MessageBuffer messageBuffer) throws Exception
    {
        super(285212737, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "SEND_MESSAGE_TO_GROUP_SPOT";
    }
}
