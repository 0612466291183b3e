/*
 * Sends a status text to be shared, with a unique message id and a list of attachment id strings,
 * to shareStatusOnTL.php. writeTo writes only "msgText", "msgUniqueId" and the id list under
 * "attachments", and readFields reads those same three. The Attachment list and msgDate are held
 * in memory alone; the five-argument constructor or the setters set them, and the getters return
 * them.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.Attachment;

public class ShareStatusCommand extends PhpEvent
{
	public static final int CODE = 285212805;
	private String msgText;
	private String msgUniqueId;
	/**
	 * Neither written nor read by the buffer methods here, so it is null on a command rebuilt from
	 * a buffer.
	 */
	private ArrayList<Attachment> attachments;
	private ArrayList<String> attachmentIds;
	/**
	 * Zero on a new instance and not among the fields written to the buffer.
	 */
	private long msgDate;

	public ShareStatusCommand()
	{
		super(CODE, false);
	}

	private void readFields(MessageBuffer buffer) throws Exception
	{
		msgText = buffer.readString("msgText", null);
		msgUniqueId = buffer.readString("msgUniqueId", null);
		attachmentIds = buffer.readStringList("attachments", false);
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

	public String getMsgUniqueId()
	{
		return msgUniqueId;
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

	public void setMsgUniqueId(String uniqueId)
	{
		msgUniqueId = uniqueId;
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/shareStatusOnTL.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeString("msgText", msgText);
		buffer.writeString("msgUniqueId", msgUniqueId);
		// The id list goes under "attachments", not the Attachment objects; a null list is passed
		// on unchanged.
		buffer.writeCollection("attachments", attachmentIds);

		return buffer.flush();
	}

	public ShareStatusCommand(String msgText, String uniqueId, ArrayList<Attachment> attachments,
		ArrayList<String> attachmentIds, long msgDate)
	{
		super(CODE, false);
		this.msgText = msgText;
		msgUniqueId = uniqueId;
		this.attachments = attachments;
		this.attachmentIds = attachmentIds;
		this.msgDate = msgDate;
	}

	public ShareStatusCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "SHARE_STATUS";
	}
}
