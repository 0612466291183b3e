/*
 * Carries the two strings crypSeq and iv between a MessageBuffer and Java objects. load reads both
 * under the keys "crypSeq" and "iv", and toMap and writeTo write them back under the same keys.
 * The two-string constructor builds an instance directly without a buffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EncryptionParams extends DataModel 
{
	private String crypSeq;
	private String iv;
	
	public void setCrypSeq(String crypSeq) 
	{
		this.crypSeq = crypSeq;
	}
	
	public void setIv(String iv) 
	{
		this.iv = iv;
	}
	
	public EncryptionParams()
	{
		super();
	}
	
	
	
	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof EncryptionParams) {
            final EncryptionParams other = (EncryptionParams) object;
            // The comparison is null-safe, so two instances with both fields null are equal.
            return (this.crypSeq == null ? other.crypSeq == null : this.crypSeq.equals(other.crypSeq)) &&
(this.iv == null ? other.iv == null : this.iv.equals(other.iv));
        } else {
            return false;
        }
    }

	private void load(final MessageBuffer buffer) 
	{
		// Both reads pass null as the default argument. No exception is caught here, so a failing
		// read propagates out of the buffer constructors.
		crypSeq = buffer.readString("crypSeq", null);

		iv = buffer.readString("iv", null);
	}

	@Override
    public int hashCode() {
        // Objects.hash accepts null fields and uses the same two fields as equals.
        return Objects.hash(crypSeq, iv);
    }

	@Override
	public Map<String, Object> toMap() throws Exception {
		// Null fields are left out, so new EncryptionParams() maps to an empty map.
		Map<String, Object> map = new HashMap<String, Object>();
		if (crypSeq != null) {
		    map.put("crypSeq", crypSeq);
		}
		if (iv != null) {
		    map.put("iv", iv);
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public EncryptionParams parse(MessageBuffer buffer) throws Exception {
		return new EncryptionParams(buffer);
	}

	public String getCrypSeq() {
		return crypSeq;
	}

	public String getIv() {
		return iv;
	}

	public String toString() {
		String string = "";
		string += "CrypSeq : " + crypSeq;
		string += ", Iv : " + iv;
		string += "\n";
		return string;
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// Both keys are passed to writeString even when the field is null, unlike toMap.
		buffer.writeString("crypSeq", crypSeq);
		buffer.writeString("iv", iv);
	}

	public EncryptionParams(final MessageBuffer buffer) throws Exception {
	    load(buffer);
	}

	// Reads from the entry under propertyName, given either as serialized text or as a nested object.
	public EncryptionParams(final MessageBuffer buffer, final String propertyName,
	    final boolean serialized) throws Exception {
	    final MessageBuffer nested = buffer.copy();
	    if (serialized) {
	        nested.setContent(buffer.readText(propertyName));
	    } else {
	        nested.setCurrent(buffer.readObject(propertyName));
	    }
	    load(nested);
	}

	public EncryptionParams(
	        final String crypSeq,
	        final String iv) {
	    this.crypSeq = crypSeq;
	    this.iv = iv;
	}
}
