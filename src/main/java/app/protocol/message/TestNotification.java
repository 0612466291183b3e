/*
 * Carries a test notification as a typed event with a type string and an optional FieldPair
 * payload. The buffer constructor reads "type" and then tries to build the payload from "data",
 * leaving it null on any failure. writeTo writes "type", adds the payload as a map only when
 * present, and flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.FieldPair;
import app.event.TypedEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class TestNotification extends TypedEvent {
	private String type;
	private FieldPair data;

	public TestNotification () {
		super(553687449);
	}

	private void readFields (MessageBuffer buffer) {
		type = buffer.readString("type", null);
		try {
			// Errors are swallowed so that a notification without a usable payload still decodes
			// with data null.
			data = new FieldPair(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public FieldPair getData () { return data; }
	public String getType () { return type; }

	public void setData (FieldPair v) {
		data = v;
	}

	public void setType (String v) {
		type = v;
	}

	@Override
	public int writeTo (final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		final FieldPair fData = data;
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public TestNotification (
		String type,
		FieldPair data
	) {
		super(553687449);
		this.type = type;
		this.data = data;
	}
	public TestNotification (MessageBuffer buffer) throws Exception {
		super(553687449, buffer);
		readFields(buffer);
	}

	@Override
	public String getTypeName () {
		return "TEST_NOTIFICATION_NOTIFICATION";
	}
}
