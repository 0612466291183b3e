/*
 * Request event for the getActivity.php command path. It carries two strings, sinceDate and
 * nfTimestamp, as opaque text with no parsing or validation. Values come from the two-argument
 * constructor or the setters. writeTo emits them after the superclass data, and readFields
 * restores them by matching keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetActivityRequest extends PhpEvent {
  private String sinceDate;
  private String nfTimestamp;

  public GetActivityRequest() {
    super(0x11000009, false);
  }

  /**
   * Key names here mirror writeTo; changing one side alone breaks decoding of that field.
   */
  private void readFields(final MessageBuffer b) throws Exception {
    this.sinceDate = b.readString("sinceDate", null);
    this.nfTimestamp = b.readString("nfTimestamp", null);
  }

  public String getNfTimestamp() {
    return this.nfTimestamp;
  }

  public String getSinceDate() {
    return this.sinceDate;
  }

  public void setNfTimestamp(final String nfTimestamp) {
    this.nfTimestamp = nfTimestamp;
  }

  public void setSinceDate(final String sinceDate) {
    this.sinceDate = sinceDate;
  }

  @Override
  public String getTypeName() {
    return "GET_ACTIVITY";
  }

  @Override
  public String buildUrl(final String baseUrl) {
    // Base "B" gives "B/commands/getActivity.php".
    return baseUrl + "/commands/getActivity.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("sinceDate", this.sinceDate);
    b.writeString("nfTimestamp", this.nfTimestamp);
    return b.flush();
  }

	/**
	 * The since argument is stored in sinceDate, which is written under the key sinceDate.
	 */
	public GetActivityRequest(final String since, final String nfTimestamp) {
		super(0x11000009, false);
		this.sinceDate = since;
		this.nfTimestamp = nfTimestamp;
	}

  public GetActivityRequest(final MessageBuffer b) throws Exception {
    super(0x11000009, b, false);
    this.readFields(b);
  }
}
