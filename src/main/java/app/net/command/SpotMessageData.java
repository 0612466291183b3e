/*
 * Holds the data for one message in a spot: sender identity and profile picture MD5, message id,
 * spot code, date, text, forward flag, rating, metadata, and two string lists of attachments and
 * attachment data. The fifteen fields map to the keys V1 through V15, which readFrom reads and
 * writeTo writes in the same order, and the long constructor takes its arguments in that order
 * too. It extends PlainEvent rather than a request type, and getOffset derives a numeric offset
 * from the message date.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;
import java.util.ArrayList;

public class SpotMessageData extends PlainEvent {

    /**
     * Carried as V1; written with writeCollection and read with readStringList.
     */
    private ArrayList<String> attachments;
    /**
     * Carried as V15, the last key, and handled the same way as attachments.
     */
    private ArrayList<String> attachmentsData;
    private String userSbCode;
    private String userName;
    private String userLastname;
    private String gender;
    private String messageId;
    private String spotSbCode;
    private String messageDate;
    private String messageText;
    private String profilePicMd5;
    private String uniqueId;
    /**
     * Read through isAMsgForward and set through setForward; it is carried under key V12.
     */
    private boolean isForward;
    private String userRating;
    private String sbmMetadata;

    public SpotMessageData() {
        super(385875978);
    }

    /**
     * Invoked only by the buffer constructor after the superclass has read its part. Strings
     * default to null and the forward flag to false when their keys are absent.
     */
    private void readFrom(MessageBuffer buffer) throws Exception {
        this.attachments = buffer.readStringList("V1", false);
        this.userSbCode = buffer.readString("V2", null);
        this.userName = buffer.readString("V3", null);
        this.userLastname = buffer.readString("V4", null);
        this.gender = buffer.readString("V5", null);
        this.messageId = buffer.readString("V6", null);
        this.spotSbCode = buffer.readString("V7", null);
        this.messageDate = buffer.readString("V8", null);
        this.messageText = buffer.readString("V9", null);
        this.profilePicMd5 = buffer.readString("V10", null);
        this.uniqueId = buffer.readString("V11", null);
        this.isForward = buffer.readBoolean("V12", false);
        this.userRating = buffer.readString("V13", null);
        this.sbmMetadata = buffer.readString("V14", null);
        this.attachmentsData = buffer.readStringList("V15", false);
    }

    /**
     * Returns the stored list itself, so callers can change this message's attachments through it.
     */
    public ArrayList<String> getAttachments() {
        return this.attachments;
    }

    public ArrayList<String> getAttachmentsData() {
        return this.attachmentsData;
    }

    public String getGender() {
        return this.gender;
    }

    public boolean isAMsgForward() {
        return this.isForward;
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

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getSbmMetadata() {
        return this.sbmMetadata;
    }

    public String getSpotSbCode() {
        return this.spotSbCode;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getUserLastname() {
        return this.userLastname;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserRating() {
        return this.userRating;
    }

    public String getUserSbCode() {
        return this.userSbCode;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setAttachmentsData(ArrayList<String> attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setForward(boolean isAMsgForward) {
        this.isForward = isAMsgForward;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public long getOffset() {
        // The message date is used as the offset; an unparsable date gives 0.
    	try{
    		// Long.valueOf parses the whole string as a decimal long, so "1500" gives 1500, while
    		// "15.0", a value beyond Long.MAX_VALUE, or a null date all throw
    		// NumberFormatException and give 0.
    		return Long.valueOf(getMessageDate());
    	}catch(NumberFormatException e){
    		return 0L;
    	}
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setSbmMetadata(String sbmMetadata) {
        this.sbmMetadata = sbmMetadata;
    }

    public void setSpotSbCode(String spotSbCode) {
        this.spotSbCode = spotSbCode;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserLastname(String userLastname) {
        this.userLastname = userLastname;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public void setUserSbCode(String userSbCode) {
        this.userSbCode = userSbCode;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // The write order V1 to V15 mirrors readFrom exactly; a new field needs a new key on both
        // sides.
        buffer.writeCollection("V1", this.attachments);
        buffer.writeString("V2", this.userSbCode);
        buffer.writeString("V3", this.userName);
        buffer.writeString("V4", this.userLastname);
        buffer.writeString("V5", this.gender);
        buffer.writeString("V6", this.messageId);
        buffer.writeString("V7", this.spotSbCode);
        buffer.writeString("V8", this.messageDate);
        buffer.writeString("V9", this.messageText);
        buffer.writeString("V10", this.profilePicMd5);
        buffer.writeString("V11", this.uniqueId);
        buffer.writeBoolean("V12", this.isForward);
        buffer.writeString("V13", this.userRating);
        buffer.writeString("V14", this.sbmMetadata);
        // attachmentsData is written last, under V15, although it is the second field declared.
        buffer.writeCollection("V15", this.attachmentsData);
        return buffer.flush();
    }

    /**
     * For decoding, the superclass reads its part of the buffer first, and then readFrom reads V1
     * to V15.
     */
    public SpotMessageData(MessageBuffer buffer) throws Exception {
        super(385875978, buffer);
        readFrom(buffer);
    }

    /**
     * The parameters follow the key order V1 to V15, so attachmentsData comes last, not beside
     * attachments. The lists are stored by reference, not copied, so later changes to the caller's
     * lists show up in this message.
     */
    public SpotMessageData(ArrayList<String> attachments,
                           String userSbCode,
                           String userName,
                           String userLastname,
                           String gender,
                           String messageId,
                           String spotSbCode,
                           String messageDate,
                           String messageText,
                           String profilePicMd5,
                           String uniqueId,
                           boolean isAMsgForward,
                           String userRating,
                           String sbmMetadata,
                           ArrayList<String> attachmentsData) {

        super(385875978);
        this.attachments = attachments;
        this.userSbCode = userSbCode;
        this.userName = userName;
        this.userLastname = userLastname;
        this.gender = gender;
        this.messageId = messageId;
        this.spotSbCode = spotSbCode;
        this.messageDate = messageDate;
        this.messageText = messageText;
        this.profilePicMd5 = profilePicMd5;
        this.uniqueId = uniqueId;
        this.isForward = isAMsgForward;
        this.userRating = userRating;
        this.sbmMetadata = sbmMetadata;
        this.attachmentsData = attachmentsData;

    }

    @Override
    public String getTypeName() {
        return "SPOT_MESSAGE_DATA";
    }
}
