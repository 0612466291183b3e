/*
 * Request event that sends a free-text comment, a latitude and a longitude to the
 * shareLocationOnTL.php command path. writeTo emits the comment with writeString and the two
 * coordinates with writeDouble after the superclass data. readFields restores them by the same
 * keys, passing 0.0 as the alternative for each coordinate.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ShareLocationRequest extends PhpEvent {
	private String comment;
	private double latitude;
	private double longitude;

  public ShareLocationRequest() {
		super(0x11000087, false);
	}

  private void readFields(final MessageBuffer b) throws Exception {
    this.comment = b.readString("comment", null);
    // Latitude is read before longitude, in the same order writeTo writes them.
    this.latitude = b.readDoubleOr("latitude", 0.0);
    this.longitude = b.readDoubleOr("longitude", 0.0);
  }

  public String getComment() {
    return this.comment;
  }

  public double getLatitude() {
    return this.latitude;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public void setComment(final String comment) {
    this.comment = comment;
  }

  public void setLatitude(final double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(final double longitude) {
    this.longitude = longitude;
  }

  @Override
  public String getTypeName() {
    return "SHARE_LOCATION";
  }

  @Override
  public String buildUrl(final String baseUrl) {
    // Base "B" gives "B/commands/shareLocationOnTL.php".
    return baseUrl + "/commands/shareLocationOnTL.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("comment", this.comment);
    b.writeDouble("latitude", this.latitude);
    b.writeDouble("longitude", this.longitude);
    return b.flush();
  }

  /**
   * The coordinates are stored as given; no range check is made here.
   */
  public ShareLocationRequest(final String comment, final double latitude, final double longitude) {
		super(0x11000087, false);
    this.comment = comment;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public ShareLocationRequest(final MessageBuffer b) throws Exception {
		super(0x11000087, b, false);
    this.readFields(b);
  }
}
