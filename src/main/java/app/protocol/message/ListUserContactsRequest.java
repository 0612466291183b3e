/*
 * Request to list the contacts of one user, carried as a single "user" string. It is built either
 * from a buffer, which reads that key with null as the fallback, or from the user value. writeTo
 * writes the common fields, then "user", then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class ListUserContactsRequest extends PhpEvent {
	// PARAMETERS
	private String user;			// user

	public ListUserContactsRequest () {
		super( 536870995, false );
	}

	private void readFields (final MessageBuffer buffer) throws Exception {
		user = buffer.readString("user", null);
	}

	public String getUser () { return user; }
	public void setUser (String v) { user = v; }

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("user", user);
		return buffer.flush();
	}

	public ListUserContactsRequest (MessageBuffer buffer) throws Exception {
		super( 536870995, buffer, false );
		readFields( buffer );
	}

	public ListUserContactsRequest (
		String user
	) {
		super( 536870995, false );
		this.user = user;
	}

	@Override
	public String getTypeName () {	return "LIST_USER_CONTACTS";	}
}
