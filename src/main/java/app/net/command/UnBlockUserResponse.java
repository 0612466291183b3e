/*
 * Script event, type UN_BLOCK_USER_R, with no fields of its own. writeTo emits only the superclass
 * part before flushing, and the empty readFields leaves the buffer constructor to read nothing
 * more.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UnBlockUserResponse extends ScriptEvent {
	public String getTypeName() {
		return "UN_BLOCK_USER_R";
	}

	@Override
	 public int writeTo(final MessageBuffer out) throws Exception {
        super.writeTo(out);
        return out.flush();
    }
 
	public UnBlockUserResponse(MessageBuffer in) throws Exception {
		super(285212692, in, false);
		this.readFields(in);
	}

	private void readFields(final MessageBuffer in)
			throws Exception {
	}

	public UnBlockUserResponse() {
		super(285212692, false);
	}
}
