/*
 * Request sent to the commands/rateSBCode.php path. It carries an sbCode string under the key
 * SBCode and an integer vote under the key vote. The two-argument constructor or the setters fill
 * these for sending. The buffer constructor reads both back, with null and 0 as fallbacks.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RateSbCodeRequest extends PhpEvent {
	private String sbCode;
	private int vote;

	public String getTypeName() {
		return "RATE_SB_CODE";
	}

	public RateSbCodeRequest() {
		super(285212773, false);
	}

	private void readFields(MessageBuffer in) throws Exception {
		this.sbCode = in.readString("SBCode", null);
		// No range is checked on vote: any int that is set, written or read passes through
		// unchanged.
		this.vote = in.readIntOr("vote", 0);
	}

	public String getSbCode() {
		return this.sbCode;
	}

	public int getVote() {
		return this.vote;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	public void setVote(int vote) {
		this.vote = vote;
	}

	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/rateSBCode.php";
	}

	public int writeTo(MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeString("SBCode", this.sbCode);
        out.writeInt("vote", this.vote);
        return out.flush();
    }
	public RateSbCodeRequest(String sbCode, int vote) {
		super(285212773, false);
		this.sbCode = sbCode;
		this.vote = vote;
	}

	public RateSbCodeRequest(MessageBuffer in) throws Exception {
		super(285212773, in, false);
		this.readFields(in);
	}
}
