/*
 * Request sent to the commands/getD3Targets.php path, carrying one string, whatsappPhoneBook. The
 * value comes from the one-argument constructor or the setter. writeTo writes it under the key
 * whatsappPhoneBook after the superclass part. The buffer constructor reads it back from that same
 * key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetD3TargetsRequest extends PhpEvent {
	
	private String whatsappPhoneBook;

	public String getTypeName() {
		return "GET_D3_TARGETS";
	}

	public GetD3TargetsRequest() {
		super(285212789, false);
	}

	private void readFields(MessageBuffer in) throws Exception {
		this.whatsappPhoneBook = in.readString("whatsappPhoneBook", null);
	}

	public String getWhatsappPhoneBook() {
		return this.whatsappPhoneBook;
	}

	public void setWhatsappPhoneBook(String whatsappPhoneBook) {
		this.whatsappPhoneBook = whatsappPhoneBook;
	}

	/**
	 * The result is a plain concatenation of the base and the path, with no slash handling.
	 */
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/getD3Targets.php";
	}

	public int writeTo(MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeString("whatsappPhoneBook", this.whatsappPhoneBook);
        return out.flush();
    }
	
	public GetD3TargetsRequest(String whatsappPhoneBook) {
		super(285212789, false);
		this.whatsappPhoneBook = whatsappPhoneBook;
	}

	public GetD3TargetsRequest(MessageBuffer in) throws Exception {
		super(285212789, in, false);
		this.readFields(in);
	}
}
