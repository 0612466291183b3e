/*
 * Asks for new groups by sending one mode string under the key "mode" to a script path built from
 * the host. The buffer constructor reads the base fields first and then mode; writeTo writes them
 * in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetDiscoverNoveltiesGroups extends PhpEvent {

	private String mode;

	public GetDiscoverNoveltiesGroups() {
		super(0x110000C9, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
		// Passes null as the second argument, so any fallback for a missing mode key comes from
		// readString.
		this.mode = input.readString("mode", null);
	}

	/**
	 * @return The mode
	 */
	public String getMode() {
		return this.mode;
	}

	/**
	 * @param mode The mode
	 */
	public void setMode(final String mode) {
		this.mode = mode;
	}

	@Override
	public String buildUrl(String host) {
		// A host "srv" gives "srv/commands/getNewGroups.php"; no slash is added between the two
		// parts.
		return host + "/commands/getNewGroups.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("mode", this.mode);
		return output.flush();
	}

	public GetDiscoverNoveltiesGroups(final String mode) {
		super(0x110000C9, false);
		this.mode = mode;
	}

	public GetDiscoverNoveltiesGroups(final MessageBuffer input) throws Exception {
		super(0x110000C9, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "GET_DISCOVER_NOVELTIES_GROUPS";
	}
}
