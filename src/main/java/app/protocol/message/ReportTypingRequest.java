/*
 * Builds the outgoing typing-indicator command for an sbcode. The typing flag is stored and
 * written as the string "ON" or "OFF" and exposed as a boolean. writeTo emits the common fields,
 * then "sbcode" and "value", and flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/*
	This is an actual command we will send to the server.

	sbcode - The sbcode to report typing to
	value - [ON/OFF] - It indicates whether user is typing.
*/
public class ReportTypingRequest extends PhpEvent {
	private String sbcode;
	private String value; //boolean
	
	public String getSbcode() {
		return sbcode;
	}

	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}
	
	/**
	 * Any other stored value reads as false. That includes null, from the no-argument constructor
	 * or from a message that lacks the key.
	 */
	public boolean isValue() {
		if("ON".equals(value)){
			return true;
		} else
			return false;
	}

	public void setValue(boolean value) {
        if (value)
            this.value = "ON";
        else
            this.value = "OFF";
	}
	
    private void readFields(final MessageBuffer mb) throws Exception
    {
        sbcode = mb.readString("sbcode", null);
        value = mb.readString("value", null);
    }

	public ReportTypingRequest() {
        super(536871069, false);
	}
	
	public ReportTypingRequest(String sbcode_, boolean value_) {
        super(536871069, false);
		sbcode = sbcode_;
        // For example, value_ true stores "ON", which isValue then reads back as true.
        if (value_)
            value = "ON";
        else
            value = "OFF";
	}
	
    public ReportTypingRequest(MessageBuffer mb) throws Exception {
        super(536871069, mb, false);
		readFields(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeCommonFields(mb);
		mb.writeString("sbcode", sbcode);
		mb.writeString("value", value);
		return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "REPORT_TYPING";
	}
}
