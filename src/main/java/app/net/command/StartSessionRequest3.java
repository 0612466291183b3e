/*
 * Builds the start-session request sent as a PHP event, holding the user's email, session key,
 * cipher text and several session options. The full constructor and the setters fill all eleven
 * fields, but readFields and writeTo carry only userEmail, sessionKey and cipherText through the
 * buffer, so the other fields live only on the object in memory. A request read from a buffer
 * therefore has null strings and lists, and zero numbers, for everything but those three.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class StartSessionRequest3 extends PhpEvent {
	private String activationCode;
	private String cipherText;
	private String nfTimestamp;
	private ArrayList<String> requiredSessionStartNotifications;
	private ArrayList<String> sBCodesToFilter;
	private int sBVersion;
	private String sessionKey;
	private int sessionDevice;
	private String sessionToken;
	private String sinceDate;
	private String userEmail;

	/**
	 * Leaves every field at its default until the setters are called.
	 */
	public StartSessionRequest3() {
		super(0x13000006, false);
	}

	/**
	 * Each of the three strings is null when its key is missing from the buffer.
	 */
	private void readFields(final MessageBuffer buffer) throws Exception {
		userEmail = buffer.readString("userEmail", null);
		sessionKey = buffer.readString("sessionKey", null);
		cipherText = buffer.readString("cipherText", null);
	}

	public String getActivationCode() {
		return activationCode;
	}

	public String getCipherText() {
		return cipherText;
	}

	public String getNfTimestamp() {
		return nfTimestamp;
	}

	public ArrayList<String> getRequiredSessionStartNotifications() {
		return requiredSessionStartNotifications;
	}

	public ArrayList<String> getSBCodesToFilter() {
		return sBCodesToFilter;
	}

	public int getSBVersion() {
		return sBVersion;
	}

	public int getSessionDevice() {
		return sessionDevice;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getSinceDate() {
		return sinceDate;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setActivationCode(final String activationCode) {
		this.activationCode = activationCode;
	}

	public void setCipherText(final String cipherText) {
		this.cipherText = cipherText;
	}

	public void setNfTimestamp(final String nfTimestamp) {
		this.nfTimestamp = nfTimestamp;
	}

	public void setRequiredSessionStartNotifications(
			final ArrayList<String> requiredSessionStartNotifications) {
		this.requiredSessionStartNotifications = requiredSessionStartNotifications;
	}

	public void setSBCodesToFilter(final ArrayList<String> sBCodesToFilter) {
		this.sBCodesToFilter = sBCodesToFilter;
	}

	public void setSBVersion(final int sBVersion) {
		this.sBVersion = sBVersion;
	}

	public void setSessionDevice(final int sessionDevice) {
		this.sessionDevice = sessionDevice;
	}

	public void setSessionKey(final String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setSessionToken(final String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setSinceDate(final String sinceDate) {
		this.sinceDate = sinceDate;
	}

	public void setUserEmail(final String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// The base event is written first; the keys here must match those in readFields for a
		// request to survive a round trip.
		super.writeTo(buffer);
		buffer.writeString("userEmail", userEmail);
		buffer.writeString("sessionKey", sessionKey);
		buffer.writeString("cipherText", cipherText);
		return buffer.flush();
	}

	/**
	 * Takes all eleven values in this order and only stores them; nothing is read from or written
	 * to a buffer here.
	 */
	public StartSessionRequest3(final String userEmail, final int sBVersion,
			final String activationCode,
			final ArrayList<String> requiredSessionStartNotifications,
			final ArrayList<String> sBCodesToFilter,
			final String sessionToken, final int sessionDevice,
			final String sinceDate, final String nfTimestamp,
			final String sessionKey, final String cipherText) {
		super(0x13000006, false);

		this.userEmail = userEmail;
		this.sBVersion = sBVersion;
		this.activationCode = activationCode;
		this.requiredSessionStartNotifications = requiredSessionStartNotifications;
		this.sBCodesToFilter = sBCodesToFilter;
		this.sessionToken = sessionToken;
		this.sessionDevice = sessionDevice;
		this.sinceDate = sinceDate;
		this.nfTimestamp = nfTimestamp;
		this.sessionKey = sessionKey;
		this.cipherText = cipherText;
	}

	/**
	 * Uses the same type code as the other constructors, then reads the three buffered fields
	 * through readFields.
	 */
	public StartSessionRequest3(final MessageBuffer buffer) throws Exception {
		super(0x13000006, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName() {
		return "START_SESSION_V2";
	}
}
