/*
 * Asks for attachments to be removed from cloud storage. They are identified by a list of MD5
 * strings plus a request id. The two-argument constructor or the setters fill both. writeTo writes
 * the list under "attachmentsMD5" and the id under "attachmentsRequestId" after the superclass
 * fields, and buildUrl points at removeItemFromCloud.php.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RemoveFromCloudCommand extends PhpEvent
{
	public static final int CODE = 285212827;
	/**
	 * The list passed in is stored by reference, not copied, so changes the caller makes before
	 * writeTo show up in what gets written.
	 */
	private ArrayList<String> attachmentMd5List;
	private String attachmentsRequestId;

	public RemoveFromCloudCommand()
	{
		super(CODE, false);
	}

	private void readFields(MessageBuffer buffer) throws Exception
	{
		attachmentMd5List = buffer.readStringList("attachmentsMD5", false);
		attachmentsRequestId = buffer.readString("attachmentsRequestId", null);
	}

	public ArrayList<String> getAttachmentMd5List()
	{
		return attachmentMd5List;
	}

	/**
	 * Returns the same field that setRequestId assigns.
	 */
	public String getRequestId3()
	{
		return attachmentsRequestId;
	}

	public void setAttachmentMd5List(ArrayList<String> attachmentsMD5)
	{
		attachmentMd5List = attachmentsMD5;
	}

	public void setRequestId(String attachmentsRequestId)
	{
		this.attachmentsRequestId = attachmentsRequestId;
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/removeItemFromCloud.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeCollection("attachmentsMD5", attachmentMd5List);
		buffer.writeString("attachmentsRequestId", attachmentsRequestId);

		return buffer.flush();
	}

	public RemoveFromCloudCommand(ArrayList<String> attachmentsMD5, String attachmentsRequestId)
	{
		super(CODE, false);
		attachmentMd5List = attachmentsMD5;
		this.attachmentsRequestId = attachmentsRequestId;
	}

	public RemoveFromCloudCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "REMOVE_FROM_CLOUD";
	}
}
