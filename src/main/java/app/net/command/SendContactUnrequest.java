/*
 * Request sent to the commands/sendContactUnrequest.php path, carrying one sbCode string under the
 * key SBCode. The one-argument constructor or the setter fills it for sending. writeTo writes it
 * after the superclass part, and the buffer constructor reads it back from the same key with null
 * as the fallback.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SendContactUnrequest extends PhpEvent {
	private String sbCode;

	public String getTypeName() {
		return "SEND_CONTACT_UN_REQUEST";
	}

	public SendContactUnrequest() {
		super(285212689, false);
	}

	private void readFields(MessageBuffer in)
			throws Exception {
		this.sbCode = in.readString("SBCode", null);
	}

	public String getSbCode() {
		return this.sbCode;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/sendContactUnrequest.php";
	}
	 public int writeTo(MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeString("SBCode", this.sbCode);
        return out.flush();
    }

	public SendContactUnrequest(String sbCode) {
		super(285212689, false);
		this.sbCode = sbCode;
	}

	public SendContactUnrequest(MessageBuffer in) throws Exception {
		super(285212689, in, false);
		this.readFields(in);
	}
}
