/*
 * Models an upload description built from two nested models, a FormSubmission and an S3UploadForm,
 * plus an id string, and converts it to and from a MessageBuffer and a plain map. Every buffer
 * constructor funnels into readFields and serialize funnels into writeFields. The key names
 * "attributes", "inputs" and "s3id" must therefore stay identical in readFields, writeFields and
 * toMap. Nested parts that fail to parse are left null rather than failing the whole object.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UploadDescriptor extends DataModel {
	
	private FormSubmission attributes;
	
	private S3UploadForm inputs;
	
	private String s3Id;

    public FormSubmission getAttributes() {
        return attributes;
    }

    public S3UploadForm getInputs() {
        return inputs;
    }

    public String getS3Id() {
        return s3Id;
    }
	
	public void setAttributes(final FormSubmission attributes) {
		this.attributes = attributes;
	}

	public void setInputs(final S3UploadForm inputs) {
		this.inputs = inputs;
	}

	public void setS3Id(final String s3Id) {
		this.s3Id = s3Id;
	}

	//********************************************************************************************
	//	OBJECT OVERRIDES
	//********************************************************************************************

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Because the test is instanceof, a subclass instance can compare equal to a plain
		// UploadDescriptor that holds the same three values.
		if (! (o instanceof UploadDescriptor)) return false;
		final UploadDescriptor other = (UploadDescriptor) o;
		
		return ((attributes == null ? other.attributes == null : attributes.equals(other.attributes)) &&
				(inputs == null ? other.inputs == null : inputs.equals(other.inputs)) &&
				(s3Id == null ? other.s3Id == null : s3Id.equals(other.s3Id)));
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(attributes, inputs, s3Id);
	}

	@Override
	public String toString() {
		String str = "Attributes : " + attributes;
		str += ", Inputs : " + inputs;
		str += ", S3id : " + s3Id;
		return str + "\n";
	}

	//********************************************************************************************
	//	SERIALIZATION
	//********************************************************************************************

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		
		// Null members are left out rather than stored as null entries, and nested models become
		// maps through their own toMap. An empty descriptor gives an empty map.
		if (attributes != null) {
			map.put("attributes", attributes.toMap());
		}
		
		if (inputs != null) {
			map.put("inputs", inputs.toMap());
		}
		
		if (s3Id != null) {
			map.put("s3id", s3Id);
		}
		
		return map;
	}
	
	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		// Fields are written into the caller's buffer, and the returned text is whatever that
		// buffer's toString yields after the writes.
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public UploadDescriptor parse(final MessageBuffer buffer) throws Exception {
		// Ignores this instance's values and builds a fresh object from the buffer.
		return new UploadDescriptor(buffer);
	}
	
	public UploadDescriptor() {
		super();
	}
	
	//********************************************************************************************
	//	DESERIALIZATION
	//********************************************************************************************

	private void readFields(final MessageBuffer buffer) {
		// Each nested read is wrapped on its own, so a missing or malformed "attributes" leaves
		// that field null while "inputs" and "s3id" are still read.
		try {
			attributes = new FormSubmission(buffer, "attributes", false);
		} catch(final Exception ex) {}
		
		try {
			inputs = new S3UploadForm(buffer, "inputs", false);
		} catch(final Exception ex) {}
		
		s3Id = buffer.readString("s3id", null);
	}
	
	public void writeFields(final MessageBuffer buffer) throws Exception {
		// Nested models are skipped when null, but s3id is always written, passing null to
		// writeString when it is unset.
		if (attributes != null) {
			buffer.writeMap("attributes", attributes.toMap());
		}
		
		if (inputs != null) {
			buffer.writeMap("inputs", inputs.toMap());
		}
		
		buffer.writeString("s3id", s3Id);
	}
	
	public UploadDescriptor(final MessageBuffer buffer) throws Exception {
		super();
		readFields(buffer);
	}
	
	public UploadDescriptor(final MessageBuffer buffer, final String fieldName, boolean serialize) throws Exception {
		super();
		// Reads a descriptor nested under fieldName. When serialize is true the field holds
		// encoded text that becomes the content of mb; otherwise the field's object becomes mb's
		// current node. Either way, readFields then sees the nested keys at top level.
		MessageBuffer mb = buffer.copy();
		if (serialize) {
			mb.setContent(buffer.readText(fieldName));
		} else {
			mb.setCurrent(buffer.readObject(fieldName));
		}
		readFields(mb);
	}
	
	public UploadDescriptor(	FormSubmission attributes,
								S3UploadForm inputs,
								String s3Id) {
		super();
		this.attributes = attributes;
		this.inputs = inputs;
		this.s3Id = s3Id;
	}
}
