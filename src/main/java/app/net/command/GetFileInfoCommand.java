/*
 * Builds a request for file details keyed by one attachment MD5 string. writeTo adds
 * "attachmentMD5" after the superclass fields, and buildUrl appends the fixed getFileInfo.php
 * path.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetFileInfoCommand extends PhpEvent
{
	public static final int CODE = 285212717;
	private String attachmentMd5;

	public GetFileInfoCommand()
	{
		super(CODE, true);
	}

	private void readFields(MessageBuffer buffer) throws Exception
	{
		attachmentMd5 = buffer.readString("attachmentMD5", null);
	}

	public String getAttachmentMd5()
	{
		return attachmentMd5;
	}

	public void setAttachmentMd5(String attachmentMD5)
	{
		attachmentMd5 = attachmentMD5;
	}

	/**
	 * This is plain concatenation, so a baseUrl ending in "/" yields a double slash before
	 * "commands".
	 */
	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/getFileInfo.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeString("attachmentMD5", attachmentMd5);

		return buffer.flush();
	}

	/**
	 * Sets the hash directly, so the command can be written without calling the setter.
	 */
	public GetFileInfoCommand(String attachmentMD5)
	{
		super(CODE, true);
		attachmentMd5 = attachmentMD5;
	}

	public GetFileInfoCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, true);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "GET_FILE_INFO";
	}
}
