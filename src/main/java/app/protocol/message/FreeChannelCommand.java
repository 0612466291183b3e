/*
 * Represents a free-channel command with no fields of its own: writeTo writes only the common
 * fields, and the buffer constructor relies on the superclass for parsing.
 */
package app.protocol.message;

public class FreeChannelCommand extends app.event.PhpEvent {
	public FreeChannelCommand() {
		super(0x200000a3, false);
	}

	@Override
	public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
	  writeCommonFields(buffer);
		
		return buffer.flush();
	}

	public FreeChannelCommand(final app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x200000a3, buffer, false);
		parseBody(buffer);
	}

	private void parseBody(final app.api.contract.MessageBuffer buffer) throws Exception {
	}

	@Override
	public String getTypeName() {
		return "FREE_CHANNEL";
	}
}
