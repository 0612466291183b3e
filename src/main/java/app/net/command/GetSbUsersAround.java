/*
 * Requests the users near a position by sending latitude and longitude as doubles to a script path
 * built from the host. The buffer constructor reads the base fields and then both coordinates;
 * writeTo writes them in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetSbUsersAround extends PhpEvent {

	private double latitude;
	private double longitude;

	public GetSbUsersAround() {
		super(0x11000069, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
		// A missing coordinate falls back to 0. That cannot be told apart from a real position on
		// the equator or the prime meridian.
		this.latitude = input.readDoubleOr("latitude", 0);
		this.longitude = input.readDoubleOr("longitude", 0);
	}

	/**
	 * @return User's latitude
	 */
	public double getLatitude() {
		return this.latitude;
	}

	/**
	 * @return User's longitude
	 */
	public double getLongitude() {
		return this.longitude;
	}

	/**
	 * @param latitude The latitude
	 */
	public void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude The longitude
	 */
	public void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String buildUrl(String host) {
		// A host "srv" gives "srv/commands/getSBUsersAround.php".
		return host + "/commands/getSBUsersAround.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeDouble("latitude", this.latitude);
		output.writeDouble("longitude", this.longitude);
		return output.flush();
	}

	/**
	 * The order is latitude first, then longitude; both are doubles, so swapping them compiles
	 * silently.
	 */
	public GetSbUsersAround(final double latitude, final double longitude) {
		super(0x11000069, false);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public GetSbUsersAround(final MessageBuffer input) throws Exception {
		super(0x11000069, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "GET_SB_USERS_AROUND";
	}
}
