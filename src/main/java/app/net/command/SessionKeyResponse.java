/*
 * Holds two strings, cryptSeq and iv, of a session key reply under keys V1 and V2. writeTo puts
 * them after the base fields, and the buffer constructor reads them back with the same keys, using
 * null as the fallback argument.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SessionKeyResponse extends ScriptEvent
{
	private String cryptSeq;
	private String iv;
	
	public SessionKeyResponse()
	{
		super(318767105, false);
	}

	private void readFields(MessageBuffer mb) throws Exception
	{
		this.cryptSeq = mb.readString("V1", null);
		this.iv = mb.readString("V2", null);
	}

	
	public String getCryptSeq()
	{
		return this.cryptSeq;
	}

	public String getIv()
	{
		return this.iv;
	}

	
	public void setCryptSeq(String crypSeq)
	{
		this.cryptSeq = crypSeq;
	}

	public void setIv(String iV)
	{
		this.iv = iV;
	}

	
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.cryptSeq);
		mb.writeString("V2", this.iv);

		return mb.flush();
	}
    
    /**
     * readFields runs only after the superclass constructor has processed the buffer.
     */
    public SessionKeyResponse(MessageBuffer mb) throws Exception 
    {
		super(318767105, mb, false);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "GET_SESSION_KEY_R";
	}

}
