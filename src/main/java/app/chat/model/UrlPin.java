/*
 * Holds a url and pin string pair and converts it between a MessageBuffer, a map and a debug
 * string. Buffer constructors go through readFields and serialize goes through writeFields, both
 * keyed "url" and "pin". A key absent from the buffer reads as null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UrlPin extends DataModel {
	
	private String url;
	
	private String pin;

    public String getPin() {
        return pin;
    }

    public String getUrl() {
        return url;
    }
	
	public void setPin(final String pin) {
		this.pin = pin;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	//********************************************************************************************
	//	OBJECT OVERRIDES
	//********************************************************************************************

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (! (o instanceof UrlPin)) return false;
		final UrlPin other = (UrlPin) o;
		
		return ((url == null ? other.url == null : url.equals(other.url)) &&
				(pin == null ? other.pin == null : pin.equals(other.pin)));
	}
	
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal pins always produce the same
		// hash.
		return Objects.hash(url, pin);
	}

	@Override
	public String toString() {
		String str = "Url : " + url;
		str += ", Pin : " + pin;
		return str + "\n";
	}

	//********************************************************************************************
	//	SERIALIZATION
	//********************************************************************************************

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		
		// Null fields are omitted, so a pin-only object yields a one-entry map holding just "pin".
		if (url != null) {
			map.put("url", url);
		}
		
		if (pin != null) {
			map.put("pin", pin);
		}
		
		return map;
	}
	
	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public UrlPin parse(final MessageBuffer buffer) throws Exception {
		return new UrlPin(buffer);
	}
	
	public UrlPin() {
		super();
	}
	
	//********************************************************************************************
	//	DESERIALIZATION
	//********************************************************************************************

	private void readFields(final MessageBuffer buffer) {
		// Both reads default to null, so a buffer without these keys leaves the fields unset
		// rather than failing.
		url = buffer.readString("url", null);
		
		pin = buffer.readString("pin", null);
	}
	
	public void writeFields(final MessageBuffer buffer) throws Exception {
		// Unlike toMap, both keys are written even when null; how a null value appears depends on
		// writeString.
		buffer.writeString("url", url);
		
		buffer.writeString("pin", pin);
	}
	
	public UrlPin(final MessageBuffer buffer) throws Exception {
		super();
		readFields(buffer);
	}
	
	/**
	 * Reads a pin nested under fieldName. With serialize true the field's text becomes the content
	 * of mb; otherwise its object becomes mb's current node, and readFields reads from there.
	 */
	public UrlPin(final MessageBuffer buffer, final String fieldName, boolean serialize) throws Exception {
		super();
		MessageBuffer mb = buffer.copy();
		if (serialize) {
			mb.setContent(buffer.readText(fieldName));
		} else {
			mb.setCurrent(buffer.readObject(fieldName));
		}
		readFields(mb);
	}
	
	public UrlPin(	String url,
					String pin) {
		super();
		this.url = url;
		this.pin = pin;
	}
}
