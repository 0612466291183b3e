/*
 * Describes a group spot returned when a user joins it: its code and name, creator details,
 * profile picture hashes, several setting strings, an admin flag and the messages. readFields and
 * writeTo use the fixed keys V1 to V16 for these fields. The messages sit under V4; they are
 * parsed by SbMessage.parseList on read and written as each message's serialized form. The buffer
 * constructor reads everything after giving the buffer to super. The no-argument constructor
 * leaves every String and the list null and admin false until the setters run.
 */
package app.net.command;

import app.model.SbMessage;
import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * response to joining a group spot
 */
public class JoinGroupSpotResponse extends ScriptEvent {

    /**
     * Read and written under key V15.
     */
    private String access;
    /**
     * Key V9, paired with creatorName under V8.
     */
    private String creatorLastName;
    /**
     * Key V8.
     */
    private String creatorName;
    /**
     * Key V6, the SB code of the spot's creator.
     */
    private String creatorSbCode;
    /**
     * Key V5, the first field read after the message list.
     */
    private String desc;
    /**
     * Key V12.
     */
    private String mode;
    /**
     * Key V2.
     */
    private String name;
    /**
     * Key V14, kept as a string rather than a flag.
     */
    private String notifications;
    /**
     * Key V10; written under the same key it is read from.
     */
    private String profilePicMd5;
    /**
     * Key V11, next to the plain hash under V10.
     */
    private String profilePicMd5Xl;
    /**
     * Key V7, held as a string with no numeric parsing.
     */
    private String rating;
    /**
     * Key V1, the spot's own SB code and the first field on the wire.
     */
    private String sbCode;
    /**
     * Key V13.
     */
    private String scope;
    /**
     * Key V3.
     */
    private String type;
    /**
     * Key V16, the only boolean, read with readBoolean and false as the second argument.
     */
    private boolean admin;
    /**
     * Key V4. The list comes from SbMessage.parseList on read and is converted element by element
     * on write.
     */
    private ArrayList<SbMessage> messages;

    /**
     * The integer and flag passed here must equal those in the buffer constructor.
     */
    public JoinGroupSpotResponse() {
        super(285212740, false);
    }

    /**
     * Each key here must map to the same field in writeTo; swapping, for example, V8 and V9 in one
     * method alone would exchange creator first and last names on a round trip.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("V1", null);
        this.name = messageBuffer.readString("V2", null);
        this.type = messageBuffer.readString("V3", null);
        this.messages = SbMessage.parseList(messageBuffer, "V4", false);
        this.desc = messageBuffer.readString("V5", null);
        this.creatorSbCode = messageBuffer.readString("V6", null);
        this.rating = messageBuffer.readString("V7", null);
        this.creatorName = messageBuffer.readString("V8", null);
        this.creatorLastName = messageBuffer.readString("V9", null);
        this.profilePicMd5 = messageBuffer.readString("V10", null);
        this.profilePicMd5Xl = messageBuffer.readString("V11", null);
        this.mode = messageBuffer.readString("V12", null);
        this.scope = messageBuffer.readString("V13", null);
        this.notifications = messageBuffer.readString("V14", null);
        this.access = messageBuffer.readString("V15", null);
        this.admin = messageBuffer.readBoolean("V16", false);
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

    public String getDesc() {
        return this.desc;
    }

    public String getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    public String getNotifications() {
        return this.notifications;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getProfilePicMd5Xl() {
        return this.profilePicMd5Xl;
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

    public boolean isAdmin() {
        return this.admin;
    }

    public ArrayList<SbMessage> getMessages() {
        return this.messages;
    }

    @Override
    public String getTypeName() {
        return "JOIN_GS_R";
    }

    public void setAccess(String gSAccess) {
        this.access = gSAccess;
    }

    public void setCreatorLastName(String gSCreatorLastName) {
        this.creatorLastName = gSCreatorLastName;
    }

    public void setCreatorName(String gSCreatorName) {
        this.creatorName = gSCreatorName;
    }

    public void setCreatorSbCode(String gSCreatorSBCode) {
        this.creatorSbCode = gSCreatorSBCode;
    }

    public void setDesc(String gSDesc) {
        this.desc = gSDesc;
    }

    public void setMode(String gSMode) {
        this.mode = gSMode;
    }

    public void setName(String gSName) {
        this.name = gSName;
    }

    public void setNotifications(String gSNotifications) {
        this.notifications = gSNotifications;
    }

    public void setProfilePicMd5(String gSProfilePicMD5) {
        this.profilePicMd5 = gSProfilePicMD5;
    }

    public void setProfilePicMd5Xl(String gSProfilePicMD5XL) {
        this.profilePicMd5Xl = gSProfilePicMD5XL;
    }

    public void setRating(String gSRating) {
        this.rating = gSRating;
    }

    public void setSbCode(String gSSBCode) {
        this.sbCode = gSSBCode;
    }

    public void setScope(String gSScope) {
        this.scope = gSScope;
    }

    public void setType(String gSType) {
        this.type = gSType;
    }

    public void setAdmin(boolean isAdmin) {
        this.admin = isAdmin;
    }

    public void setMessages(ArrayList<SbMessage> messagesSinceDataList) {
        this.messages = messagesSinceDataList;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        // Fields go out in the same key order that readFields reads them, with the message
        // collection built inside the method between V3 and V5.
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.sbCode);
        messageBuffer.writeString("V2", this.name);
        messageBuffer.writeString("V3", this.type);
        // serialized form of each message; a null list is written as empty
        class MessageList extends ArrayList<Object> implements java.util.List<Object> {
            private static final long serialVersionUID = 1L;

            MessageList() throws Exception {
                // Reads the enclosing messages field; a null element throws NullPointerException
                // at serialize, which stops writeTo before V4 and the later keys are written.
                for (Iterator<SbMessage> iterator = (messages != null ? messages : new ArrayList<SbMessage>()).iterator(); iterator.hasNext();) {
                    SbMessage message = iterator.next();
                    add(message.serialize());
                }
            }
        }
        messageBuffer.writeCollection("V4", new MessageList());
        messageBuffer.writeString("V5", this.desc);
        messageBuffer.writeString("V6", this.creatorSbCode);
        messageBuffer.writeString("V7", this.rating);
        messageBuffer.writeString("V8", this.creatorName);
        messageBuffer.writeString("V9", this.creatorLastName);
        messageBuffer.writeString("V10", this.profilePicMd5);
        messageBuffer.writeString("V11", this.profilePicMd5Xl);
        messageBuffer.writeString("V12", this.mode);
        messageBuffer.writeString("V13", this.scope);
        messageBuffer.writeString("V14", this.notifications);
        messageBuffer.writeString("V15", this.access);
        messageBuffer.writeBoolean("V16", this.admin);
        return messageBuffer.flush();
    }

    /**
     * readFields runs only after the superclass has been given the buffer.
     */
    public JoinGroupSpotResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212740, messageBuffer, false);
        readFields(messageBuffer);
    }
}
