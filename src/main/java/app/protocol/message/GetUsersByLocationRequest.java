/*
 * Request for users near a point, sent with a group code, a latitude and longitude, a radius and a
 * result limit. Each field maps to one wire key; the radius uses "radius_m" for both reading and
 * writing, so its field name and key differ. writeTo writes the common fields before the five
 * parameters and then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class GetUsersByLocationRequest extends PhpEvent {
	// PARAMETERS
	private String sbcode;			// sbcode
	// Coordinates stay strings on both sides; this class does no numeric parsing or range check on
	// them.
	private String latitude;		// latitude
	private String longitude;		// longitude
	private int radius;				// radius_m
	private int limit;				// limit

	public GetUsersByLocationRequest () {
		super( 536871267, false );
	}

	private void readFields (final MessageBuffer buffer) throws Exception {
		sbcode = buffer.readString("sbcode", null);
		latitude = buffer.readString("latitude", null);
		longitude = buffer.readString("longitude", null);
		// A missing key gives 0 for both radius and limit instead of failing, so a decoded request
		// can carry zero for either.
		radius = buffer.readIntOr("radius_m", 0);
		limit = buffer.readIntOr("limit", 0);
	}

	public String getLatitude () { return latitude; }
	public int getLimit () { return limit; }
	public String getLongitude () { return longitude; }
	public int getRadius () { return radius; }
	public String getSbcode () { return sbcode;	}
	public void setLatitude (String v) { latitude = v; }
	public void setLimit (int v) { limit = v; }
	public void setLongitude (String v) { longitude = v; }
	public void setRadius (int v) { radius = v; }
	public void setSbcode (String v) { sbcode = v; }

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("sbcode", sbcode);
        buffer.writeString("latitude", latitude);
        buffer.writeString("longitude", longitude);
		buffer.writeInt("radius_m", radius);
		buffer.writeInt("limit", limit);
		return buffer.flush();
	}

	public GetUsersByLocationRequest (MessageBuffer buffer) throws Exception {
		super( 536871267, buffer, false );
		readFields( buffer );
	}

	public GetUsersByLocationRequest (
		String sbcode,
        String latitude,
        String longitude,
        int radius,
		int limit
	) {
		super( 536871267, false );
		this.sbcode = sbcode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
		this.limit = limit;
	}

	@Override
	public String getTypeName () {	return "GET_USERS_LL";	}
}
