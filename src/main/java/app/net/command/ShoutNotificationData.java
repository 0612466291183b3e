/*
 * Holds one shout notification as a PlainEvent: seventeen values, fourteen strings plus two string
 * lists and one boolean, kept under keys V1 to V17. The buffer constructor hands the buffer to the
 * base constructor and then runs readFields; writeTo writes the base part and then the keys in the
 * same order, returning what flush gives. The full constructor sets every field in one call, while
 * the empty one leaves them for the setters. getOffset overrides the base method with a number
 * derived from the message date string.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class ShoutNotificationData extends PlainEvent {
	private ArrayList<String> attachments;
	private String fromSBCode;
	private String name;
	private String lastName;
	private String gender;
	private String profilePicMd5;
	private String messageId;
	private String messageDate;
	private String messageText;
	private String distance;
	private String reshoutBSL;
	private String fullName;
	private String uniqueId;
	/**
	 * The only non-string scalar, read with readBoolean and written with writeBoolean under V14.
	 */
	private boolean isAMsgForward;
	private String userRating;
	private String sBMMetadata;
	/**
	 * Second string list, stored under V17 separately from attachments under V1.
	 */
	private ArrayList<String> attachmentsData;
	
	/**
	 * Unlike the ScriptEvent and PhpEvent commands, the base constructor here takes only the type
	 * code, with no boolean flag.
	 */
	public ShoutNotificationData() {
		super(ShoutNotificationData.SHOUT_NOTIFICATION_DATA);
	}
	
	/**
	 * Keys run V1 to V17 in field order; a key added, removed or renamed here must be mirrored in
	 * writeTo under the same name, or values would land in the wrong fields.
	 */
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.attachments = buffer.readStringList("V1", false);
		this.fromSBCode = buffer.readString("V2", null);
		this.name = buffer.readString("V3", null);
		this.lastName = buffer.readString("V4", null);
		this.gender = buffer.readString("V5", null);
		this.profilePicMd5 = buffer.readString("V6", null);
		this.messageId = buffer.readString("V7", null);
		this.messageDate = buffer.readString("V8", null);
		this.messageText = buffer.readString("V9", null);
		this.distance = buffer.readString("V10", null);
		this.reshoutBSL = buffer.readString("V11", null);
		this.fullName = buffer.readString("V12", null);
		this.uniqueId = buffer.readString("V13", null);
		this.isAMsgForward = buffer.readBoolean("V14", false);
		this.userRating = buffer.readString("V15", null);
		this.sBMMetadata = buffer.readString("V16", null);
		this.attachmentsData = buffer.readStringList("V17", false);
	}
	
	public ArrayList<String> getAttachments() {
		return this.attachments;
	}
	
	public ArrayList<String> getAttachmentsData() {
		return this.attachmentsData;
	}
	
	public String getDistance() {
		return this.distance;
	}
	
	public String getFromSBCode() {
		return this.fromSBCode;
	}
	
	public String getFullName() {
		return this.fullName;
	}
	
	public String getGender() {
		return this.gender;
	}
	
	/**
	 * Getter named after the field itself; the matching setter drops the leading "is".
	 */
	public boolean isAMsgForward() {
		return this.isAMsgForward;
	}
	
	public String getLastName() {
		return this.lastName;
	}
	
	public String getMessageDate() {
		return this.messageDate;
	}
	
	public String getMessageId() {
		return this.messageId;
	}
	
	public String getMessageText() {
		return this.messageText;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getProfilePicMd5() {
		return this.profilePicMd5;
	}
	
	public String getReshoutBSL() {
		return this.reshoutBSL;
	}
	
	public String getSBMMetadata() {
		return this.sBMMetadata;
	}
	
	public String getUniqueId() {
		return this.uniqueId;
	}
	
	public String getUserRating() {
		return this.userRating;
	}
	
	public void setAttachments(final ArrayList<String> attachments) {
		this.attachments = attachments;
	}
	
	public void setAttachmentsData(final ArrayList<String> attachmentsData) {
		this.attachmentsData = attachmentsData;
	}
	
	public void setDistance(final String distance) {
		this.distance = distance;
	}
	
	public void setFromSBCode(final String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}
	
	public void setFullName(final String fullName) {
		this.fullName = fullName;
	}
	
	public void setGender(final String gender) {
		this.gender = gender;
	}
	
	public void setAMsgForward(final boolean isAMsgForward) {
		this.isAMsgForward = isAMsgForward;
	}
	
	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}
	
	public void setMessageDate(final String messageDate) {
		this.messageDate = messageDate;
	}
	
	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}
	
	public void setMessageText(final String messageText) {
		this.messageText = messageText;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public void setProfilePicMd5(final String profilePicMd5) {
		this.profilePicMd5 = profilePicMd5;
	}
	
	public void setReshoutBSL(final String reshoutBSL) {
		this.reshoutBSL = reshoutBSL;
	}
	
	public void setSBMMetadata(final String sBMMetadata) {
		this.sBMMetadata = sBMMetadata;
	}
	
	public void setUniqueId(final String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	public void setUserRating(final String userRating) {
		this.userRating = userRating;
	}
	
	// Message date parsed as a number; 0 when it is missing or not numeric.
	@Override 
	public long getOffset() {
		// Worked cases: "42" gives 42, while "4.2" and a null date both make Long.valueOf throw
		// NumberFormatException and give 0, and "9223372036854775808", one past Long.MAX_VALUE,
		// overflows and also gives 0.
		long messageDate = 0L;
		try {
			// Long.valueOf returns a boxed Long that is unboxed into the primitive; only
			// NumberFormatException is caught, so any other runtime exception would pass through.
			messageDate = Long.valueOf(this.getMessageDate());
		} catch (final NumberFormatException ex) {
		}
		return messageDate;
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		// String lists go to writeCollection as stored, without the null-to-empty substitution
		// used for mapped lists elsewhere; V17 below is written the same way.
		buffer.writeCollection("V1", this.attachments);
		buffer.writeString("V2", this.fromSBCode);
		buffer.writeString("V3", this.name);
		buffer.writeString("V4", this.lastName);
		buffer.writeString("V5", this.gender);
		buffer.writeString("V6", this.profilePicMd5);
		buffer.writeString("V7", this.messageId);
		buffer.writeString("V8", this.messageDate);
		buffer.writeString("V9", this.messageText);
		buffer.writeString("V10", this.distance);
		buffer.writeString("V11", this.reshoutBSL);
		buffer.writeString("V12", this.fullName);
		buffer.writeString("V13", this.uniqueId);
		buffer.writeBoolean("V14", this.isAMsgForward);
		buffer.writeString("V15", this.userRating);
		buffer.writeString("V16", this.sBMMetadata);
		buffer.writeCollection("V17", this.attachmentsData);
		return buffer.flush();
	}
	
	/**
	 * Decoding constructor: the base PlainEvent constructor gets the buffer before readFields
	 * fills all seventeen fields.
	 */
	public ShoutNotificationData(final MessageBuffer buffer) throws java.lang.Exception {
		super(ShoutNotificationData.SHOUT_NOTIFICATION_DATA, buffer);
		this.readFields(buffer);
	}
	
	/**
	 * Parameters follow key order V1 to V17; the two lists are stored by reference, so later
	 * changes to the caller's lists show through the getters.
	 */
	public ShoutNotificationData(final ArrayList<String> attachments, final String fromSBCode, final String name, final String lastName, final String gender, final String profilePicMd5, final String messageId, final String messageDate, final String messageText, final String distance, final String reshoutBSL, final String fullName, final String uniqueId, final boolean isAMsgForward, final String userRating, final String sBMMetadata, final ArrayList<String> attachmentsData) {
		super(ShoutNotificationData.SHOUT_NOTIFICATION_DATA);
		this.attachments = attachments;
		this.fromSBCode = fromSBCode;
		this.name = name;
		this.lastName = lastName;
		this.gender = gender;
		this.profilePicMd5 = profilePicMd5;
		this.messageId = messageId;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.distance = distance;
		this.reshoutBSL = reshoutBSL;
		this.fullName = fullName;
		this.uniqueId = uniqueId;
		this.isAMsgForward = isAMsgForward;
		this.userRating = userRating;
		this.sBMMetadata = sBMMetadata;
		this.attachmentsData = attachmentsData;
	}
	
	@Override 
	public String getTypeName() {
		return "SHOUT_NOTIFICATION_DATA";
	}
	
	/**
	 * Type code given to the base constructor by all three constructors.
	 */
	public static final int SHOUT_NOTIFICATION_DATA = 385875981;
}
