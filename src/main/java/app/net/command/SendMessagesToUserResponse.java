/*
 * Holds the reply to sending messages to a user: the message date, message id and unique id
 * strings plus a delivered flag, moved under keys V1 to V4. writeTo writes the base fields and
 * then the four keys. The buffer constructor reads the same layout after the superclass
 * constructor has run.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendMessagesToUserResponse extends ScriptEvent
{
	private String msgDate;
	private String messageId;
	private boolean messageDelivered;
	private String uniqueId;
	private boolean hadAttachments;
	
	public SendMessagesToUserResponse()
	{
		super(285212698, false);
	}

	/**
	 * V3 is a boolean read with false as its fallback argument. V1, V2 and V4 are strings read
	 * with null.
	 */
	private void readFields(final MessageBuffer mb) throws Exception
	{
		this.msgDate = mb.readString("V1", null);
		this.messageId = mb.readString("V2", null);
		this.messageDelivered = mb.readBoolean("V3", false);
		this.uniqueId = mb.readString("V4", null);
	}

	
	public boolean getHadAttachments()
	{
		return this.hadAttachments;
	}

	public boolean isMessageDelivered()
	{
		return this.messageDelivered;
	}

	public String getMessageId()
	{
		return this.messageId;
	}

	public String getMsgDate()
	{
		return this.msgDate;
	}

	public String getUniqueId()
	{
		return this.uniqueId;
	}

	
	public void setHadAttachments(boolean hadAttachments)
	{
		this.hadAttachments = hadAttachments;
	}

	public void setMessageDelivered(boolean messageDelivered)
	{
		this.messageDelivered = messageDelivered;
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	public void setMsgDate(String msgDate)
	{
		this.msgDate = msgDate;
	}

	public void setUniqueId(String uniqueId)
	{
		this.uniqueId = uniqueId;
	}

	
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.msgDate);
		mb.writeString("V2", this.messageId);
		// The delivered flag is written as a boolean so it matches the readBoolean used for V3.
		mb.writeBoolean("V3", this.messageDelivered);
		mb.writeString("V4", this.uniqueId);

		return mb.flush();
	}
    
	public SendMessagesToUserResponse(MessageBuffer mb) throws Exception
	{
		super(285212698, mb, false);
    	
		readFields(mb);
	}
	
	@Override
	public String getTypeName()
	{
		return "SEND_MESSAGES_TO_USER_R";
	}

}
