/*
 * Submits a vote on a code by sending the code under the key "SBCode" and the vote string under
 * "vote" to a script path built from the host. The buffer constructor reads the base fields and
 * then both keys; writeTo writes them in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class VoteSbCode extends PhpEvent {

	private String sbCode;
	private String vote;

	public VoteSbCode() {
		super(0x110000CF, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
		// The key is spelled "SBCode", unlike the field sbCode, and readFields and writeTo must
		// use that same spelling.
		this.sbCode = input.readString("SBCode", null);
		this.vote = input.readString("vote", null);
	}

	/**
	 * @return The sbcode to vote
	 */
	public String getSbCode() {
		return this.sbCode;
	}

	/**
	 * @return The vote
	 */
	public String getVote() {
		return this.vote;
	}

	/**
	 * @param sBCode The sbcode to vote
	 */
	public void setSbCode(final String sBCode) {
		this.sbCode = sBCode;
	}

	/**
	 * @param vote The vote
	 */
	public void setVote(final String vote) {
		this.vote = vote;
	}

	@Override
	public String buildUrl(String host) {
		// A host "srv" gives "srv/commands/voteSBCode.php".
		return host + "/commands/voteSBCode.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("SBCode", this.sbCode);
		output.writeString("vote", this.vote);
		return output.flush();
	}

	/**
	 * The code comes first and the vote second; both are Strings, so swapping them compiles
	 * silently.
	 */
	public VoteSbCode(final String sBCode, final String vote) {
		super(0x110000CF, false);
		this.sbCode = sBCode;
		this.vote = vote;
	}

	public VoteSbCode(final MessageBuffer input) throws Exception {
		super(0x110000CF, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "VOTE_SB_CODE";
	}
}
