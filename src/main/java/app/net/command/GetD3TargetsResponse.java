/*
 * Holds a script response carrying a list of phone strings under key V1. It is read with
 * readStringList after the base fields and written back with writeCollection.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetD3TargetsResponse extends ScriptEvent {

	private ArrayList<String> phones;

	public GetD3TargetsResponse() {
		super(0x11000076, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
		this.phones = input.readStringList("V1", false);
	}

	/**
	 * @return List of phones
	 */
	public ArrayList<String> getPhones() {
		// Returns the stored list reference itself, so changes a caller makes to it are seen by
		// this object and by a later writeTo.
		return this.phones;
	}

	/**
	 * @param phones List of phones
	 */
	public void setPhones(final ArrayList<String> phones) {
		this.phones = phones;
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		// Writes the list as a collection under V1 after the base fields, the same order in which
		// the buffer constructor reads it.
		output.writeCollection("V1", this.phones);
		return output.flush();
	}

	public GetD3TargetsResponse(final MessageBuffer input) throws Exception {
		super(0x11000076, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "GET_D3_TARGETS_R";
	}
}
