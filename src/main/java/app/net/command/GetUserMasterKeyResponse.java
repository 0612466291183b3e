/*
 * Carries a master key and a temporary key as strings. readFields takes them from "V1" and "V2",
 * and writeTo writes them back under the same keys after the superclass fields, so both directions
 * use one key layout.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetUserMasterKeyResponse extends ScriptEvent
{
	public static final int CODE = 318771207;
	private String masterKey;
	private String temporaryKey;

	public GetUserMasterKeyResponse()
	{
		super(CODE, false);
	}

	private void readFields(MessageBuffer buffer) throws Exception
	{
		masterKey = buffer.readString("V1", null);
		temporaryKey = buffer.readString("V2", null);
	}

	public String getMasterKey()
	{
		return masterKey;
	}

	public String getTemporaryKey()
	{
		return temporaryKey;
	}

	public void setMasterKey(String masterKey)
	{
		this.masterKey = masterKey;
	}

	public void setTemporaryKey(String temporaryKey)
	{
		this.temporaryKey = temporaryKey;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);

		buffer.writeString("V1", masterKey);
		buffer.writeString("V2", temporaryKey);

		return buffer.flush();
	}

	/**
	 * The superclass constructor runs on the buffer first, as Java requires, and readFields then
	 * reads the two key fields from it.
	 */
	public GetUserMasterKeyResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "GET_USER_MASTER_KEY_R";
	}
}
