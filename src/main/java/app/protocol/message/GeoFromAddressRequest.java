/*
 * Request that looks up a location from address text, carrying address, language and bounds as
 * three strings. It can be filled by the three-argument constructor, by setters, or by decoding a
 * MessageBuffer. writeTo and readFields use the same keys, "address", "language" and "bounds", so
 * a written message reads back into the same fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GeoFromAddressRequest extends PhpEvent {

	/**
	 * Location address
	 */
	private String address;

	/**
	 * The language code for the response
	 */
	private String language;

	/**
	 * Preferred bounds for the search
	 */
	private String bounds;

	public GeoFromAddressRequest() {
		super(0x2000015d, false);
	}

	public GeoFromAddressRequest(final MessageBuffer buffer) throws Exception {
		super(0x2000015d, buffer, false);
		readFields(buffer);
	}

	public GeoFromAddressRequest(final String address, final String language, final String bounds) {
		super(0x2000015d, false);
		this.address = address;
		this.language = language;
		this.bounds = bounds;
	}

	public String getAddress() {
		return this.address;
	}

	public String getBounds() {
		return this.bounds;
	}

	public String getLanguage() {
		return this.language;
	}

	@Override
	public String getTypeName() {
		return "GEO_FROM_ADDRESS";
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setBounds(final String bounds) {
		this.bounds = bounds;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* idsequence */
		this.writeCommonFields(buffer);
		/* address */
		buffer.writeString("address", this.address);
		/* language */
		buffer.writeString("language", this.language);
		/* bounds */
		buffer.writeString("bounds", this.bounds);
		return buffer.flush();
	}

	private void readFields(final MessageBuffer buffer) throws Exception {
		// Null is given as the default, so any missing key decodes as null.
		this.address = buffer.readString("address", null); /* address */
		this.language = buffer.readString("language", null); /* language */
		this.bounds = buffer.readString("bounds", null); /* bounds */
	}
}
