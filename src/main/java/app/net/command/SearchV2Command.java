/*
 * Defines a search command, type code 285212799. It holds a latitude/longitude pair, a locator
 * string and two integer options, category and searchApps, and targets "/commands/solrSearch.php"
 * under a given base URL. Each value is written with a typed call under a key equal to its field
 * name and read back with the matching typed read. Reader and writer use the same order: latitude,
 * longitude, locator, category, searchApps.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SearchV2Command extends PhpEvent {
	public static final int MSG_T = 285212799;
	
	// variables
	private int category;
	private double latitude;
	private String locator;
	private double longitude;
	private int searchApps;
	
	// constructors
	public SearchV2Command() {
		super(MSG_T, false);
	}
	
	/**
	 * The constructor takes the coordinates first, then the locator, then the two integer options.
	 * Both coordinates are doubles and both options are ints, so swapping either pair still
	 * compiles.
	 */
	public SearchV2Command(double latitude, double longitude, String locator,
			int category, int searchApps) {
		super(MSG_T, false);
		this.latitude = latitude;
		this.longitude = longitude;
		this.locator = locator;
		this.category = category;
		this.searchApps = searchApps;
	}
	
	public SearchV2Command(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		// Missing numeric keys fall back to 0.0 or 0, so a decoded command cannot tell an absent
		// coordinate from a real 0.0 position. A missing locator stays null.
		latitude = buffer.readDoubleOr("latitude", 0.0);
		longitude = buffer.readDoubleOr("longitude", 0.0);
		locator = buffer.readString("locator", null);
		category = buffer.readIntOr("category", 0);
		searchApps = buffer.readIntOr("searchApps", 0);
	}
	
	/**
	 * @return int 
	 */
	public int getCategory() {
		return category;
	}
	
	/**
	 * @return double 
	 */
	public double getLatitude() {
		return latitude;
	}
	
	/**
	 * @return String 
	 */
	public String getLocator() {
		return locator;
	}
	
	/**
	 * @return double 
	 */
	public double getLongitude() {
		return longitude;
	}
	
	/**
	 * @return int 
	 */
	public int getSearchApps() {
		return searchApps;
	}
	
	/**
	 * @param category
	 */
	public void setCategory(int category) {
		this.category = category;
	}
	
	/**
	 * @param latitude
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * @param locator
	 */
	public void setLocator(String locator) {
		this.locator = locator;
	}
	
	/**
	 * @param longitude
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * @param searchApps
	 */
	public void setSearchApps(int searchApps) {
		this.searchApps = searchApps;
	}
	
	@Override
	public String getTypeName() {
		return "SEARCH_V2";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/solrSearch.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// The base fields precede these five entries, and the entries are written in the order
		// readFields reads them.
		super.writeTo(buffer);
		buffer.writeDouble("latitude", latitude);
		buffer.writeDouble("longitude", longitude);
		buffer.writeString("locator", locator);
		buffer.writeInt("category", category);
		buffer.writeInt("searchApps", searchApps);
		return buffer.flush();
	}
}
