/*
 * Defines a command, type code 285212759, that sends a code, a name and a description to
 * "/commands/editGSData.php" under a given base URL. The wire keys differ from the field names:
 * sBCode travels as "GSSBCode", name as "GSName" and description as "GSDesc". readFields and
 * writeTo must keep these three keys identical to each other.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SetGsDescriptionCommand extends PhpEvent {
	public static final int MSG_T = 285212759;
	
	// variables
	private String description;
	private String name;
	private String sBCode;
	
	// constructors
	public SetGsDescriptionCommand() {
		super(MSG_T, false);
	}
	
	public SetGsDescriptionCommand(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	/**
	 * Arguments come in the order sBCode, name, description; all are strings, so a misordered call
	 * still compiles.
	 */
	public SetGsDescriptionCommand(String sBCode, String name,
			String description) {
		super(MSG_T, false);
		
		this.sBCode = sBCode;
		this.name = name;
		this.description = description;
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		// Each field becomes null when its key is absent from the buffer.
		sBCode = buffer.readString("GSSBCode", null);
		name = buffer.readString("GSName", null);
		description = buffer.readString("GSDesc", null);
	}
	
	/**
	 * @return String
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return String
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return String
	 */
	public String getSBCode() {
		return sBCode;
	}
	
	/**
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @param sBCode
	 */
	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}
	
	@Override
	public String getTypeName() {
		return "SET_GS_DESCRIPTION";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/editGSData.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		// The base fields come first, then the three strings in the same order that readFields
		// reads them.
		buffer.writeString("GSSBCode", sBCode);
		buffer.writeString("GSName", name);
		buffer.writeString("GSDesc", description);
		return buffer.flush();
	}
}
