/*
 * Invitation event that describes a group with fourteen string fields: its SB code, name,
 * description, the creator's code and names, type, rating, two profile-picture MD5 values, mode,
 * scope, notifications and access. Each field has a fixed key from V1 to V14. readFields and
 * writeTo walk the keys in the same order, so a written message reads back into the same fields.
 * An instance is built from all fourteen values, from a buffer, or empty and then filled in
 * through setters.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class GroupSpotInvitation extends PlainEvent {
    private String access;
    private String creatorLastName;
    private String creatorName;
    private String creatorSbCode;
    private String description;
    private String groupName;
    private String mode;
    private String notifications;
    /**
     * Holds an MD5 value as text, sent as a plain string under V9; nothing in the class computes
     * or checks it.
     */
    private String profilePicMd5;
    /**
     * MD5 value for the larger picture, sent under V10.
     */
    private String profilePicMd5XL;
    private String rating;
    private String sbCode;
    private String scope;
    private String type;

    /**
     * Every field stays null until a setter runs, and writeTo then passes those nulls to
     * writeString.
     */
    public GroupSpotInvitation() {
        super(385875982);
    }

    /**
     * Reads keys V1 to V14 in turn, with null as each fallback. The superclass has already read
     * its own part of the buffer by the time this runs.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("V1", null);
        groupName = buffer.readString("V2", null);
        description = buffer.readString("V3", null);
        creatorSbCode = buffer.readString("V4", null);
        type = buffer.readString("V5", null);
        rating = buffer.readString("V6", null);
        creatorName = buffer.readString("V7", null);
        creatorLastName = buffer.readString("V8", null);
        profilePicMd5 = buffer.readString("V9", null);
        profilePicMd5XL = buffer.readString("V10", null);
        mode = buffer.readString("V11", null);
        scope = buffer.readString("V12", null);
        notifications = buffer.readString("V13", null);
        access = buffer.readString("V14", null);
    }

    public String getDescription() {
        return this.description;
    }

    public String getAccess() {
        return this.access;
    }

    public String getCreatorLastName() {
        return this.creatorLastName;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatorSbCode() {
        return this.creatorSbCode;
    }

    public String getMode() {
        return this.mode;
    }

    public String getNotifications() {
        return this.notifications;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getProfilePicMd5XL() {
        return this.profilePicMd5XL;
    }

    public String getRating() {
        return this.rating;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getScope() {
        return this.scope;
    }

    public String getType() {
        return this.type;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setCreatorLastName(String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorSbCode(String creatorSbCode) {
        this.creatorSbCode = creatorSbCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setProfilePicMd5XL(String profilePicMd5XL) {
        this.profilePicMd5XL = profilePicMd5XL;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // The key order here mirrors readFields. A new field needs a new key in both methods and a
        // new parameter in the full constructor.
        buffer.writeString("V1", this.sbCode);
        buffer.writeString("V2", this.groupName);
        buffer.writeString("V3", this.description);
        buffer.writeString("V4", this.creatorSbCode);
        buffer.writeString("V5", this.type);
        buffer.writeString("V6", this.rating);
        buffer.writeString("V7", this.creatorName);
        buffer.writeString("V8", this.creatorLastName);
        buffer.writeString("V9", this.profilePicMd5);
        buffer.writeString("V10", this.profilePicMd5XL);
        buffer.writeString("V11", this.mode);
        buffer.writeString("V12", this.scope);
        buffer.writeString("V13", this.notifications);
        buffer.writeString("V14", this.access);
        return buffer.flush();
    }

    /**
     * The superclass reads its part under type code 385875982, then readFields fills the fourteen
     * fields.
     */
    public GroupSpotInvitation(MessageBuffer buffer) throws Exception {
        super(385875982, buffer);
        readFields(buffer);
    }

    /**
     * Arguments follow key order V1 to V14, not field declaration order: sbCode comes first and
     * goes out under V1, groupName second under V2, and access last under V14. All fourteen are
     * Strings, so the compiler cannot catch two swapped arguments.
     */
    public GroupSpotInvitation(String sbCode, String groupName, String description, String creatorSbCode,
            String type, String rating, String creatorName, String creatorLastName, String profilePicMd5,
            String profilePicMd5XL, String mode, String scope, String notifications, String access) {
        super(385875982);
        this.sbCode = sbCode;
        this.groupName = groupName;
        this.description = description;
        this.creatorSbCode = creatorSbCode;
        this.type = type;
        this.rating = rating;
        this.creatorName = creatorName;
        this.creatorLastName = creatorLastName;
        this.profilePicMd5 = profilePicMd5;
        this.profilePicMd5XL = profilePicMd5XL;
        this.mode = mode;
        this.scope = scope;
        this.notifications = notifications;
        this.access = access;
    }

    @Override
    public String getTypeName() {
        return "GROUP_SPOT_INVITATION";
    }
}
