/*
 * Request, sent as a PhpEvent to the updateGSProfile.php command, carrying a code, name,
 * description, language, an int category and two tag lists. Fields go under named keys such as
 * SBCode and GSDesc rather than V numbers; they are written after the base part and read back from
 * the same names. buildUrl appends the command path to a base URL supplied by the caller.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateGroupSpaceProfileRequest extends PhpEvent {
	private String sbCode;
	private String gsName;
	private String gsDescription;
	private String gsLanguage;
	private int gsCategory;
	/**
	 * Tags to add and tags to remove travel as two separate string lists, each keyed by its own
	 * field name.
	 */
	private ArrayList<String> tagsAdded;
	private ArrayList<String> tagsRemoved;
	
	public UpdateGroupSpaceProfileRequest() {
		super(UpdateGroupSpaceProfileRequest.UPDATE_GS_PROFILE, false);
	}
	
	/**
	 * Key names are not the field names: sbCode reads from SBCode, gsDescription from GSDesc, and
	 * the other gs fields from GS-prefixed keys; writeTo must use the identical strings.
	 */
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.sbCode = buffer.readString("SBCode", null);
		this.gsName = buffer.readString("GSName", null);
		this.gsDescription = buffer.readString("GSDesc", null);
		this.gsLanguage = buffer.readString("GSLanguage", null);
		// Category is the one int field, read with readIntOr and written with writeInt.
		this.gsCategory = buffer.readIntOr("GSCategory", 0);
		this.tagsAdded = buffer.readStringList("tagsAdded", false);
		this.tagsRemoved = buffer.readStringList("tagsRemoved", false);
	}
	
	public int getGsCategory() {
		return this.gsCategory;
	}
	
	public String getGsDescription() {
		return this.gsDescription;
	}
	
	public String getGsLanguage() {
		return this.gsLanguage;
	}
	
	public String getGsName() {
		return this.gsName;
	}
	
	public String getSbCode() {
		return this.sbCode;
	}
	
	public ArrayList<String> getTagsAdded() {
		return this.tagsAdded;
	}
	
	public ArrayList<String> getTagsRemoved() {
		return this.tagsRemoved;
	}
	
	public void setGsCategory(final int gsCategory) {
		this.gsCategory = gsCategory;
	}
	
	public void setGsDescription(final String gsDescription) {
		this.gsDescription = gsDescription;
	}
	
	public void setGsLanguage(final String gsLanguage) {
		this.gsLanguage = gsLanguage;
	}
	
	public void setGsName(final String gsName) {
		this.gsName = gsName;
	}
	
	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	}
	
	public void setTagsAdded(final ArrayList<String> tagsAdded) {
		this.tagsAdded = tagsAdded;
	}
	
	public void setTagsRemoved(final ArrayList<String> tagsRemoved) {
		this.tagsRemoved = tagsRemoved;
	}
	
	@Override 
	public String buildUrl(final String url) {
		// Concatenation only: base "host" gives "host/commands/updateGSProfile.php".
		return url + "/commands/updateGSProfile.php";
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		buffer.writeString("SBCode", this.sbCode);
		buffer.writeString("GSName", this.gsName);
		buffer.writeString("GSDesc", this.gsDescription);
		buffer.writeString("GSLanguage", this.gsLanguage);
		buffer.writeInt("GSCategory", this.gsCategory);
		// Both tag lists are passed as stored, with no null-to-empty substitution.
		buffer.writeCollection("tagsAdded", this.tagsAdded);
		buffer.writeCollection("tagsRemoved", this.tagsRemoved);
		return buffer.flush();
	}
	
	/**
	 * Parameters follow the key order used in writeTo; the tag lists are kept by reference, not
	 * copied.
	 */
	public UpdateGroupSpaceProfileRequest(final String sbCode, final String gsName, final String gsDescription, final String gsLanguage, final int gsCategory, final ArrayList<String> tagsAdded, final ArrayList<String> tagsRemoved) {
		super(UpdateGroupSpaceProfileRequest.UPDATE_GS_PROFILE, false);
		this.sbCode = sbCode;
		this.gsName = gsName;
		this.gsDescription = gsDescription;
		this.gsLanguage = gsLanguage;
		this.gsCategory = gsCategory;
		this.tagsAdded = tagsAdded;
		this.tagsRemoved = tagsRemoved;
	}
	
	public UpdateGroupSpaceProfileRequest(final MessageBuffer buffer) throws java.lang.Exception {
		super(UpdateGroupSpaceProfileRequest.UPDATE_GS_PROFILE, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "UPDATE_GS_PROFILE";
	}
	
	public static final int UPDATE_GS_PROFILE = 285212813;
}
