/*
 * Updates metadata for one attachment, holding its MD5 string, a metadata string and a request id.
 * The setters or the three-argument constructor fill them. writeTo writes "attachmentMD5",
 * "attachmentMetadata" and "attachmentRequestId" after the superclass fields, and readFields reads
 * the same three keys, so both directions match. buildUrl appends updateAttachmentMeta.php.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateAttachmentMetadataCommand extends PhpEvent
{
	public static final int CODE = 285212835;
	private String attachmentMd5;
	private String attachmentMetadata;
	private String attachmentRequestId;

	public UpdateAttachmentMetadataCommand()
	{
		super(CODE, false);
	}

	/**
	 * Each read passes null as its second argument, and the read order matches the order in
	 * writeTo.
	 */
	private void readFields(MessageBuffer buffer) throws Exception
	{
		attachmentMd5 = buffer.readString("attachmentMD5", null);
		attachmentMetadata = buffer.readString("attachmentMetadata", null);
		attachmentRequestId = buffer.readString("attachmentRequestId", null);
	}

	public String getAttachmentMd5()
	{
		return attachmentMd5;
	}

	public String getAttachmentMetadata()
	{
		return attachmentMetadata;
	}

	public String getAttachmentRequestId()
	{
		return attachmentRequestId;
	}

	public void setAttachmentMd5(String attachmentMD5)
	{
		attachmentMd5 = attachmentMD5;
	}

	public void setAttachmentMetadata(String attachmentMetadata)
	{
		this.attachmentMetadata = attachmentMetadata;
	}

	public void setAttachmentRequestId(String attachmentRequestId)
	{
		this.attachmentRequestId = attachmentRequestId;
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		// This is plain concatenation, so a baseUrl ending in "/" gives a double slash before
		// "commands".
		return baseUrl + "/commands/updateAttachmentMeta.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeString("attachmentMD5", attachmentMd5);
		buffer.writeString("attachmentMetadata", attachmentMetadata);
		buffer.writeString("attachmentRequestId", attachmentRequestId);
		return buffer.flush();
	}

	/**
	 * Fills all three fields in one step, so writeTo can run without the setters.
	 */
	public UpdateAttachmentMetadataCommand(String attachmentMD5, String attachmentMetadata,
		String attachmentRequestId)
	{
		super(CODE, false);
		attachmentMd5 = attachmentMD5;
		this.attachmentMetadata = attachmentMetadata;
		this.attachmentRequestId = attachmentRequestId;
	}

	public UpdateAttachmentMetadataCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "UPDATE_ATTACHMENT_METADATA";
	}
}
