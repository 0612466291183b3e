/*
 * Carries one group message, meaning its sender, text, date, attachments and company data, as a
 * PlainEvent with type code 385875977. readFields and writeTo map the fields to the keys "V1" to
 * "V19" in the same order, so the position of a key, not the field name, ties the two sides
 * together. Instances come either from a buffer, through the MessageBuffer constructor, or from
 * the long field-by-field constructor. getOffset turns the stored date into a number for the
 * superclass to use.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class GroupMessageData extends PlainEvent {

    /**
     * Holds a list of the Ids of the files attached to the message.
     */
    private ArrayList<String> attachments;
    /**
     * The fields below are listed in the same order as their keys V2 to V14 in readFields and
     * writeTo.
     */
    private String userSBCode;
    private String userName;
    private String userLastname;
    private String gender;
    private String messageId;
    private String groupSBCode;
    private String messageDate;
    private String messageText;
    private String profilePicMd5;
    private String uniqueId;
    private boolean isAMsgForward;
    private String userRating;
    private String sBMMetadata;
    /**
     * Written and read as a string list under "V15", separate from the attachment ids under "V1".
     */
    private ArrayList<String> attachmentsData;

    private String companyName;
    private String companyId;

    private String companyVisualId;
    private int commentNumber;

    public GroupMessageData() {
        super(385875977);
    }

    /**
     * Missing string keys read as null, a missing "V12" reads as false and a missing "V19" reads
     * as 0. A message read from a buffer that lacks comment data therefore reports zero comments
     * rather than failing.
     */
    private void readFields(MessageBuffer buffer) throws Exception {

        this.attachments = buffer.readStringList("V1", false);
        this.userSBCode = buffer.readString("V2", null);
        this.userName = buffer.readString("V3", null);
        this.userLastname = buffer.readString("V4", null);
        this.gender = buffer.readString("V5", null);
        this.messageId = buffer.readString("V6", null);
        this.groupSBCode = buffer.readString("V7", null);
        this.messageDate = buffer.readString("V8", null);
        this.messageText = buffer.readString("V9", null);
        this.profilePicMd5 = buffer.readString("V10", null);
        this.uniqueId = buffer.readString("V11", null);
        this.isAMsgForward = buffer.readBoolean("V12", false);
        this.userRating = buffer.readString("V13", null);
        this.sBMMetadata = buffer.readString("V14", null);
        this.attachmentsData = buffer.readStringList("V15", false);
        this.companyName = buffer.readString("V16", null);
        this.companyId = buffer.readString("V17", null);
        this.companyVisualId = buffer.readString("V18", null);
        // readIntOr supplies 0 when the key is absent, which cannot be told apart from a message
        // that really has zero comments.
        this.commentNumber = buffer.readIntOr("V19", 0);

    }

    /**
     * Returns the list object itself, so changes a caller makes to it also change what writeTo
     * later sends.
     */
    public ArrayList<String> getAttachments() {
        return attachments;
    }

    public ArrayList<String> getAttachmentsData() {
        return attachmentsData;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupSBCode() {
        return groupSBCode;
    }

    public boolean isAMsgForward() {
        return isAMsgForward;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getSBMMetadata() {
        return sBMMetadata;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserLastname() {
        return userLastname;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRating() {
        return userRating;
    }

    public String getUserSBCode() {
        return userSBCode;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setAttachmentsData(ArrayList<String> attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyVisualId(String companyVisualId) {
        this.companyVisualId = companyVisualId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupSBCode(String groupSBCode) {
        this.groupSBCode = groupSBCode;
    }

    public void setAMsgForward(boolean isAMsgForward) {
        this.isAMsgForward = isAMsgForward;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setSBMMetadata(String sBMMetadata) {
        this.sBMMetadata = sBMMetadata;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Each key here must equal the key used for the same field in readFields. Swapping two keys,
     * for example "V8" and "V9", would make the date and the text trade places on the receiving
     * side without any error.
     */
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Both lists are passed through as held and are not copied.
        buffer.writeCollection("V1", this.attachments);
        buffer.writeString("V2", this.userSBCode);
        buffer.writeString("V3", this.userName);
        buffer.writeString("V4", this.userLastname);
        buffer.writeString("V5", this.gender);
        buffer.writeString("V6", this.messageId);
        buffer.writeString("V7", this.groupSBCode);
        buffer.writeString("V8", this.messageDate);
        buffer.writeString("V9", this.messageText);
        buffer.writeString("V10", this.profilePicMd5);
        buffer.writeString("V11", this.uniqueId);
        buffer.writeBoolean("V12", this.isAMsgForward);
        buffer.writeString("V13", this.userRating);
        buffer.writeString("V14", this.sBMMetadata);
        buffer.writeCollection("V15", this.attachmentsData);
        buffer.writeString("V16", this.companyName);
        buffer.writeString("V17", this.companyId);
        buffer.writeString("V18", this.companyVisualId);
        // The comment count is written as an int, which matches readIntOr on the reading side.
        buffer.writeInt("V19", this.commentNumber);
        return buffer.flush();
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public void setUserLastname(String userLastname) {
        this.userLastname = userLastname;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSBCode(String userSBCode) {
        this.userSBCode = userSBCode;
    }

    public GroupMessageData(MessageBuffer messageBuffer) throws Exception {
        super(385875977, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * The parameters follow the key order V1 to V19, so adding a field means updating this
     * signature, readFields and writeTo together.
     */
    public GroupMessageData(ArrayList<String> attachments, String userSBCode,
            String userName, String userLastname, String gender, String messageId, String groupSBCode,
            String messageDate, String messageText, String profilePicMd5, String uniqueId,
            boolean isAMsgForward, String userRating, String sBMMetadata, ArrayList<String> attachmentsData,
            String companyName, String companyId, String companyVisualId, int commentNumber) {
        super(385875977);
        this.attachments = attachments;
        this.userSBCode = userSBCode;
        this.userName = userName;
        this.userLastname = userLastname;
        this.gender = gender;
        this.messageId = messageId;
        this.groupSBCode = groupSBCode;
        this.messageDate = messageDate;
        this.messageText = messageText;
        this.profilePicMd5 = profilePicMd5;
        this.uniqueId = uniqueId;
        this.isAMsgForward = isAMsgForward;
        this.userRating = userRating;
        this.sBMMetadata = sBMMetadata;
        this.attachmentsData = attachmentsData;
        this.companyName = companyName;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
        this.commentNumber = commentNumber;
    }

    /**
     * Returns the message date as a long, or 0 if it is not a number.
     */
    @Override
    public long getOffset() {
        // For example, a messageDate of "1700" gives 1700, while "abc" or a value beyond the long
        // range gives 0.
        try {
            // A null messageDate also ends in the catch, because Long.valueOf(null) throws
            // NumberFormatException.
            return Long.valueOf(this.getMessageDate());
        } catch (NumberFormatException n) {
            return 0L;
        }
    }

    @Override
    public String getTypeName() {
        return "GROUP_MESSAGE_DATA";
    }
}
