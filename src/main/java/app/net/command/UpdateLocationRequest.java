/*
 * Sends latitude and longitude as a PHP event addressed to the update-location command script.
 * Both doubles are written and read under the keys "latitude" and "longitude".
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateLocationRequest extends PhpEvent {
	private double latitude;
	private double longitude;

	public UpdateLocationRequest() {
		super(0x11000037, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception {
		// A missing coordinate reads as 0.0, so an absent value looks the same as a real zero.
		latitude = buffer.readDoubleOr("latitude", 0.0);
		longitude = buffer.readDoubleOr("longitude", 0.0);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/updateLocation.php";
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		buffer.writeDouble("latitude", latitude);
		buffer.writeDouble("longitude", longitude);
		return buffer.flush();
	}

	public UpdateLocationRequest(final double latitude, final double longitude) {
		super(0x11000037, false);

		this.latitude = latitude;
		this.longitude = longitude;
	}

	public UpdateLocationRequest(final MessageBuffer buffer) throws Exception {
		super(0x11000037, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName() {
		return "UPDATE_LOCATION";
	}
}
