/*
 * Request for a tag search around a point, carrying a latitude, a longitude and a tag, posted to
 * the solrTagSearch command path under the remote address. The coordinates are written as doubles
 * and the tag as a string, after the base fields, and readFrom decodes the same three keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SearchTaggedRequest extends PhpEvent {

    private double latitude;
    private double longitude;
    private String tag;

    public SearchTaggedRequest() {
        super(285212831, false);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        // Absent coordinates decode as 0.0, so a missing location reads the same as the point at
        // latitude 0, longitude 0.
        this.latitude = buffer.readDoubleOr("latitude", 0.0);
        this.longitude = buffer.readDoubleOr("longitude", 0.0);
        this.tag = buffer.readString("tag", null);
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getTag() {
        return this.tag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/commands/solrTagSearch.php";
    }
    
    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeDouble("latitude", this.latitude);
		buffer.writeDouble("longitude", this.longitude);
		buffer.writeString("tag", this.tag);
		return buffer.flush();
	}
    
    /**
     * No range check is done; latitude and longitude are stored exactly as passed.
     */
    public SearchTaggedRequest(double latitude, double longitude, String tag) {
        super(285212831, false);
        this.latitude = latitude;
        this.longitude = longitude;
        this.tag = tag;
    }

    public SearchTaggedRequest(MessageBuffer buffer) throws Exception {
        super(285212831, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "SEARCH_TAGGED";
    }
}
