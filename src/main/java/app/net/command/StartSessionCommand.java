/*
 * Defines a session-start command, type code 318767112, that bundles sixteen values: the user's
 * email and activation code, a version number, two string lists, several timestamp strings, a
 * language, coordinates, a session token and device data. writeTo and readFields use the same keys
 * in the same order. Several keys differ from their field names: sBVersion travels as "SBVersion",
 * cloudTimestamps as "cloudTimestampsJSON" and deviceUDIDDummy as "DeviceUDID". Any change to a
 * key or to the order must be made on both sides, or values will be read into the wrong fields.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class StartSessionCommand extends PhpEvent {
	public static final int MSG_T = 318767112;
	
	// variables
	private String cloudTimestamps;
	/**
	 * deviceUDID and deviceUDIDDummy are sent under "deviceUDID" and "DeviceUDID", keys that
	 * differ only in the case of the first letter. Changing the case of either key would cross the
	 * two values or drop one.
	 */
	private String deviceUDID;
	private String deviceUDIDDummy;
	private String language;
	private double latitude;
	private double longitude;
	private String nfTimestamp;
	/**
	 * Both list fields are written with writeCollection and read with readStringList. Whatever
	 * list is passed in or read back is stored by reference.
	 */
	private ArrayList<String> requiredSessionStartNotifications;
	/**
	 * This is an int field that defaults to 0 when its key is missing, just like sBVersion and
	 * sessionDevice.
	 */
	private int resetUserActivationCode;
	private ArrayList<String> sBCodesToFilter;
	private int sBVersion;
	private int sessionDevice;
	private String sessionToken;
	private String sinceDate;
	private String userActivationCode;
	private String userEmail;
	
	// constructors
	public StartSessionCommand() {
		super(MSG_T, false);
	}
	
	/**
	 * Every value is assigned by position from a long parameter list in which many neighbours
	 * share a type; for example, latitude and longitude are both doubles and most values are
	 * strings. The two lists are stored as given, not copied, so later changes the caller makes to
	 * them show up in what writeTo sends.
	 */
	public StartSessionCommand(String userEmail, int sBVersion,
			String userActivationCode,
			ArrayList<String> requiredSessionStartNotifications,
			ArrayList<String> sBCodesToFilter, String sinceDate,
			String nfTimestamp, String language, double latitude,
			double longitude, String sessionToken, int sessionDevice,
			String deviceUDID, String deviceUDIDDummy, String cloudTimestamps,
			int resetUserActivationCode) {
		super(MSG_T, false);
		this.userEmail = userEmail;
		this.sBVersion = sBVersion;
		this.userActivationCode = userActivationCode;
		this.requiredSessionStartNotifications = requiredSessionStartNotifications;
		this.sBCodesToFilter = sBCodesToFilter;
		this.sinceDate = sinceDate;
		this.nfTimestamp = nfTimestamp;
		this.language = language;
		this.latitude = latitude;
		this.longitude = longitude;
		this.sessionToken = sessionToken;
		this.sessionDevice = sessionDevice;
		this.deviceUDID = deviceUDID;
		this.deviceUDIDDummy = deviceUDIDDummy;
		this.cloudTimestamps = cloudTimestamps;
		this.resetUserActivationCode = resetUserActivationCode;
	}
	
	public StartSessionCommand(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		userEmail = buffer.readString("userEmail", null);
		// The key is "SBVersion" with a capital S, unlike the field name; an absent key gives
		// version 0.
		sBVersion = buffer.readIntOr("SBVersion", 0);
		userActivationCode = buffer.readString("userActivationCode", null);
		// Both lists are read with the same false flag passed to readStringList.
		requiredSessionStartNotifications = buffer.readStringList(
				"requiredSessionStartNotifications", false);
		sBCodesToFilter = buffer.readStringList("sBCodesToFilter", false);
		sinceDate = buffer.readString("sinceDate", null);
		nfTimestamp = buffer.readString("nfTimestamp", null);
		language = buffer.readString("language", null);
		// The coordinates default to 0 when absent, so a missing position reads as 0.0, 0.0.
		latitude = buffer.readDoubleOr("latitude", 0);
		longitude = buffer.readDoubleOr("longitude", 0);
		sessionToken = buffer.readString("sessionToken", null);
		sessionDevice = buffer.readIntOr("sessionDevice", 0);
		deviceUDID = buffer.readString("deviceUDID", null);
		// This read must stay paired with the "deviceUDID" read above, because the two keys differ
		// only by letter case.
		deviceUDIDDummy = buffer.readString("DeviceUDID", null);
		// The JSON-named key fills the plain cloudTimestamps field; the string is kept as text and
		// not parsed here.
		cloudTimestamps = buffer.readString("cloudTimestampsJSON", null);
		// A missing key yields 0.
		resetUserActivationCode = buffer.readIntOr("resetUserActivationCode",
				0);
	}
	
	/**
	 * @return String 
	 */
	public String getUserActivationCode() {
		return userActivationCode;
	}
	
	/**
	 * @return String 
	 */
	public String getCloudTimestamps() {
		return cloudTimestamps;
	}
	
	/**
	 * @return String 
	 */
	public String getDeviceUDID() {
		return deviceUDID;
	}
	
	/**
	 * @return String 
	 */
	public String getDeviceUDIDDummy() {
		return deviceUDIDDummy;
	}
	
	/**
	 * @return String 
	 */
	public String getLanguage() {
		return language;
	}
	
	/**
	 * @return double 
	 */
	public double getLatitude() {
		return latitude;
	}
	
	/**
	 * @return double 
	 */
	public double getLongitude() {
		return longitude;
	}
	
	/**
	 * @return String 
	 */
	public String getNfTimestamp() {
		return nfTimestamp;
	}
	
	/**
	 * @return ArrayList<String> 
	 */
	public ArrayList<String> getRequiredSessionStartNotifications() {
		// The stored list itself is returned, not a copy, so changes made through it alter what
		// writeTo later sends.
		return requiredSessionStartNotifications;
	}
	
	/**
	 * @return int 
	 */
	public int getResetUserActivationCode() {
		return resetUserActivationCode;
	}
	
	/**
	 * @return ArrayList<String> 
	 */
	public ArrayList<String> getSBCodesToFilter() {
		// This also returns the stored list itself, so edits made through it affect the next
		// writeTo.
		return sBCodesToFilter;
	}
	
	/**
	 * @return int 
	 */
	public int getSBVersion() {
		return sBVersion;
	}
	
	/**
	 * @return int 
	 */
	public int getSessionDevice() {
		return sessionDevice;
	}
	
	/**
	 * @return String 
	 */
	public String getSessionToken() {
		return sessionToken;
	}
	
	/**
	 * @return String 
	 */
	public String getSinceDate() {
		return sinceDate;
	}
	
	/**
	 * @return String 
	 */
	public String getUserEmail() {
		return userEmail;
	}
	
	/**
	 * @param userActivationCode
	 */
	public void setUserActivationCode(String userActivationCode) {
		this.userActivationCode = userActivationCode;
	}
	
	/**
	 * @param cloudTimestamps
	 */
	public void setCloudTimestamps(String cloudTimestamps) {
		this.cloudTimestamps = cloudTimestamps;
	}
	
	/**
	 * @param deviceUDID
	 */
	public void setDeviceUDID(String deviceUDID) {
		this.deviceUDID = deviceUDID;
	}
	
	/**
	 * @param deviceUDIDDummy
	 */
	public void setDeviceUDIDDummy(String deviceUDIDDummy) {
		this.deviceUDIDDummy = deviceUDIDDummy;
	}
	
	/**
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * @param latitude
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * @param longitude
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * @param nfTimestamp
	 */
	public void setNfTimestamp(String nfTimestamp) {
		this.nfTimestamp = nfTimestamp;
	}
	
	/**
	 * @param requiredSessionStartNotifications
	 */
	public void setRequiredSessionStartNotifications(
			ArrayList<String> requiredSessionStartNotifications) {
		// The given list replaces the stored one by reference, with no copy.
		this.requiredSessionStartNotifications = requiredSessionStartNotifications;
	}
	
	/**
	 * @param resetUserActivationCode
	 */
	public void setResetUserActivationCode(int resetUserActivationCode) {
		this.resetUserActivationCode = resetUserActivationCode;
	}
	
	/**
	 * @param sBCodesToFilter
	 */
	public void setSBCodesToFilter(ArrayList<String> sBCodesToFilter) {
		// The given list replaces the stored one by reference, with no copy.
		this.sBCodesToFilter = sBCodesToFilter;
	}
	
	/**
	 * @param sBVersion
	 */
	public void setSBVersion(int sBVersion) {
		this.sBVersion = sBVersion;
	}
	
	/**
	 * @param sessionDevice
	 */
	public void setSessionDevice(int sessionDevice) {
		this.sessionDevice = sessionDevice;
	}
	
	/**
	 * @param sessionToken
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	/**
	 * @param sinceDate
	 */
	public void setSinceDate(String sinceDate) {
		this.sinceDate = sinceDate;
	}
	
	/**
	 * @param userEmail
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	
	@Override
	public String getTypeName() {
		return "START_SESSION_V1";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// The base fields are written first, then the sixteen values in the same key order that
		// readFields reads them.
		super.writeTo(buffer);
		buffer.writeString("userEmail", userEmail);
		buffer.writeInt("SBVersion", sBVersion);
		buffer.writeString("userActivationCode", userActivationCode);
		// The lists are passed to writeCollection as they are, whatever their size.
		buffer.writeCollection("requiredSessionStartNotifications",
				requiredSessionStartNotifications);
		buffer.writeCollection("sBCodesToFilter", sBCodesToFilter);
		buffer.writeString("sinceDate", sinceDate);
		buffer.writeString("nfTimestamp", nfTimestamp);
		buffer.writeString("language", language);
		buffer.writeDouble("latitude", latitude);
		buffer.writeDouble("longitude", longitude);
		buffer.writeString("sessionToken", sessionToken);
		buffer.writeInt("sessionDevice", sessionDevice);
		buffer.writeString("deviceUDID", deviceUDID);
		// deviceUDIDDummy is written under the capitalised key, right after the lowercase
		// "deviceUDID" entry.
		buffer.writeString("DeviceUDID", deviceUDIDDummy);
		buffer.writeString("cloudTimestampsJSON", cloudTimestamps);
		buffer.writeInt("resetUserActivationCode", resetUserActivationCode);
		return buffer.flush();
	}
}
