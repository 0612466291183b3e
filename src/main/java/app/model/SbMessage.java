package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The SbMessage represents a message. To see what attributes can
 * be defined, check any of the constructors.
 */
public class SbMessage {

    //------------------------------------------------------------
    // Private Member Variables
    //------------------------------------------------------------

    private HashMap<String, Object> userInfo = new HashMap<String, Object>();
    /**
     * Every field below is written by serializeMessage, read by both buffer constructors, compared
     * in equals and hashed in hashCode. A new field has to be added in each of those places and in
     * toMap.
     */
    private String gsbCode;
    private ArrayList<String> attachments;
    private ArrayList<String> attachmentsData;
    private String userName;
    private String userLastName;
    private String userGender;
    private String userProfilePicMd5;
    private String userCompanyName;
    private String userCompanyId;
    private String companyVisualId;
    private String messageDate;
    private String messageType;
    private String messageId;
    private String messageText;
    private String fromSbCode;
    private String uniqueId;
    private boolean messageFwd;
    private String userRating;
    private String sbmMetadata;
    private String messageCommentsNum;

    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------

    /**
     * No argument constructor. You may prefer to use the following constructors:<br>
     * {@link #SbMessage(app.api.contract.MessageBuffer)}<br>
     * {@link #SbMessage(app.api.contract.MessageBuffer, String, boolean)}
     */
    public SbMessage() {
    }

    /**
     * Reads the list under strVarName, the same as deserializeList.
     */
    public static ArrayList<SbMessage> parseList(MessageBuffer buffer, String strVarName, boolean serialized) {
        return deserializeList(buffer, strVarName, serialized);
    }

    /**
     * The message as one element of a written list: its map (toMap).
     */
    public HashMap<String, Object> serialize() throws Exception {
        return toMap();
    }

    /**
     * Reads a list of messages from a MessageBuffer. Entries that cannot be read are skipped.
     *
     * @param buffer A MessageBuffer which holds the list.
     * @param strVarName The field name (key) of the list.
     * @param serialized True if the list is stored as serialized text under an "array" field.
     * @return The messages, or null if the list cannot be read.
     */
    public static ArrayList<SbMessage> deserializeList(MessageBuffer buffer, String strVarName, boolean serialized) {
        // Any exception while locating or reading the list makes the catch below return null. This
        // includes a NullPointerException from list.size() when the read yields null. Callers must
        // treat null (list unreadable) differently from an empty list (readable, but no usable
        // entries).
        try {
            ArrayList<Object> list;
            if (serialized) {
                // The text is parsed into a copy rather than into buffer itself, and it must hold
                // the entries under the "array" key.
                MessageBuffer buf = buffer.copy();
                buf.setContent(buffer.readText(strVarName));
                list = buf.readList("array");
            } else {
                list = buffer.readList(strVarName);
            }
            int size = list.size();
            // The capacity is only an upper bound, because unreadable entries are skipped. For
            // example, 5 entries with 2 failing give 3 messages, and result positions then no
            // longer match list positions.
            ArrayList<SbMessage> messages = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each entry gets its own copy, pointed at it by setCurrent, so the buffer passed
                // in is never repositioned by this loop.
                MessageBuffer buf = buffer.copy();
                buf.setCurrent(list.get(i));
                SbMessage message = null;
                // An entry whose constructor throws is dropped without any trace, and the
                // remaining entries still load.
                try {
                    message = new SbMessage(buf);
                } catch (Exception ex) {
                }
                if (message != null) {
                    messages.add(message);
                }
            }
            return messages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Writes all fields of this SbMessage into a MessageBuffer.
     *
     * @param buf A MessageBuffer where the fields are added.
     * @return The buffer's String form after the fields are added.
     */
    public String serializeMessage(final MessageBuffer buf) throws Exception {


        // These keys must match the ones read in both buffer constructors and put by toMap. Casing
        // and prefixes are not uniform: userProfilePicMd5 is stored under "userProfilePicMD5", and
        // attachmentsData has no "SBMessage" prefix. Every field is written, null ones included;
        // how a null is stored is left to MessageBuffer.
        buf.writeString("GSBCode", gsbCode);
        buf.writeCollection("SBMessageAttachments", attachments);
        buf.writeCollection("attachmentsData", attachmentsData);
        buf.writeString("userName", userName);
        buf.writeString("userLastName", userLastName);
        buf.writeString("userGender", userGender);
        buf.writeString("userProfilePicMD5", userProfilePicMd5);
        buf.writeString("userCompanyName", userCompanyName);
        buf.writeString("userCompanyId", userCompanyId);
        buf.writeString("companyVisualId", companyVisualId);
        buf.writeString("SBMessageDate", messageDate);
        buf.writeString("SBMessageType", messageType);
        buf.writeString("SBMessageId", messageId);
        buf.writeString("SBMessageText", messageText);
        buf.writeString("fromSBCode", fromSbCode);
        buf.writeString("SBMessageUniqueId", uniqueId);
        buf.writeBoolean("SBMessageFwd", messageFwd);
        buf.writeString("userRating", userRating);
        buf.writeString("SBMMetadata", sbmMetadata);
        buf.writeString("SBMessageCommentsNum", messageCommentsNum);
        buf.writeMap("userInfo", userInfo);

        // The result is the text of the whole buffer after these writes, so anything the caller
        // had already put into buf is included.
        return buf.toString();

    }

    /**
     * This constructor is used when deserializing from a MessageBuffer to a SbMessage.
     *
     * @param messageBuffer A MessageBuffer which is used for deserializing the message.
     * @throws Exception If reading the buffer fails.
     */
    public SbMessage(MessageBuffer messageBuffer) throws Exception {

        // An absent string field reads as null and an absent SBMessageFwd reads as false. A
        // message read from a sparse buffer therefore holds nulls, not empty strings.
        this.gsbCode = messageBuffer.readString("GSBCode", null);
        this.attachments = messageBuffer.readStringList("SBMessageAttachments", false);
        this.attachmentsData = messageBuffer.readStringList("attachmentsData", false);
        this.userName = messageBuffer.readString("userName", null);
        this.userLastName = messageBuffer.readString("userLastName", null);
        this.userGender = messageBuffer.readString("userGender", null);
        this.userProfilePicMd5 = messageBuffer.readString("userProfilePicMD5", null);
        this.userCompanyName = messageBuffer.readString("userCompanyName", null);
        this.userCompanyId = messageBuffer.readString("userCompanyId", null);
        this.companyVisualId = messageBuffer.readString("companyVisualId", null);
        this.messageDate = messageBuffer.readString("SBMessageDate", null);
        this.messageType = messageBuffer.readString("SBMessageType", null);
        this.messageId = messageBuffer.readString("SBMessageId", null);
        this.messageText = messageBuffer.readString("SBMessageText", null);
        this.fromSbCode = messageBuffer.readString("fromSBCode", null);
        this.uniqueId = messageBuffer.readString("SBMessageUniqueId", null);
        this.messageFwd = messageBuffer.readBoolean("SBMessageFwd", false);
        this.userRating = messageBuffer.readString("userRating", null);
        this.sbmMetadata = messageBuffer.readString("SBMMetadata", null);
        this.messageCommentsNum = messageBuffer.readString("SBMessageCommentsNum", null);
        try {
            // The unchecked cast throws ClassCastException when the stored map is not a HashMap.
            // That, and any error from readMap, is swallowed here and leaves userInfo as the empty
            // map it was initialized to. A bad userInfo never aborts construction, but a failing
            // read above does.
            this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * This constructor is used when deserializing a message stored under a field of a MessageBuffer.
     *
     * @param messageBuffer A MessageBuffer which is used for deserializing the message.
     * @param listName The field name (key) under which the message is stored.
     * @param isConcatenatedList True if the field holds the message as serialized text,
     *                           false if it holds the message as an object.
     * @throws Exception If reading the buffer fails.
     */
    public SbMessage(MessageBuffer messageBuffer, String listName, boolean isConcatenatedList) throws Exception {

        // load the stored entry, either from serialized text or from an object
        MessageBuffer buf = messageBuffer.copy();
        // With isConcatenatedList the field holds text that is parsed as one whole message.
        // Otherwise the field holds an object and the copy is pointed at it. Either way, the reads
        // below go against the copy, not against messageBuffer.
        if (isConcatenatedList) buf.setContent(messageBuffer.readText(listName));
        else buf.setCurrent(messageBuffer.readObject(listName));

        // These use the same keys and defaults as the single-argument constructor; keep the two in
        // step when a key is added or renamed.
        this.gsbCode = buf.readString("GSBCode", null);
        this.attachments = buf.readStringList("SBMessageAttachments", false);
        this.attachmentsData = buf.readStringList("attachmentsData", false);
        this.userName = buf.readString("userName", null);
        this.userLastName = buf.readString("userLastName", null);
        this.userGender = buf.readString("userGender", null);
        this.userProfilePicMd5 = buf.readString("userProfilePicMD5", null);
        this.userCompanyName = buf.readString("userCompanyName", null);
        this.userCompanyId = buf.readString("userCompanyId", null);
        this.companyVisualId = buf.readString("companyVisualId", null);
        this.messageDate = buf.readString("SBMessageDate", null);
        this.messageType = buf.readString("SBMessageType", null);
        this.messageId = buf.readString("SBMessageId", null);
        this.messageText = buf.readString("SBMessageText", null);
        this.fromSbCode = buf.readString("fromSBCode", null);
        this.uniqueId = buf.readString("SBMessageUniqueId", null);
        this.messageFwd = buf.readBoolean("SBMessageFwd", false);
        this.userRating = buf.readString("userRating", null);
        this.sbmMetadata = buf.readString("SBMMetadata", null);
        this.messageCommentsNum = buf.readString("SBMessageCommentsNum", null);
        try {
            // As in the single-argument constructor, a map that cannot be read or is not a HashMap
            // leaves userInfo as an empty map.
            this.userInfo = (HashMap<String, Object>) buf.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * userInfo is not a parameter, so a message built here starts with an empty userInfo map. The
     * two lists are stored as given, not copied, so later changes by the caller show up in this
     * message.
     */
    public SbMessage(String gSBCode, ArrayList<String> attachments, ArrayList<String> attachmentsData,
                      String userName, String userLastName, String userGender, String userProfilePicMD5,
                      String userCompanyName, String userCompanyId, String userCompanyVisualId, String messageDate,
                      String messageType, String messageId, String messageText, String fromSBCode, String uniqueId,
                      boolean messageFwd, String userRating, String sBMMetadata, String sBMessageCommentsNum) {
        gsbCode = gSBCode;
        this.attachments = attachments;
        this.attachmentsData = attachmentsData;
        this.userName = userName;
        this.userLastName = userLastName;
        this.userGender = userGender;
        this.userProfilePicMd5 = userProfilePicMD5;
        this.userCompanyName = userCompanyName;
        this.userCompanyId = userCompanyId;
        companyVisualId = userCompanyVisualId;
        this.messageDate = messageDate;
        this.messageType = messageType;
        this.messageId = messageId;
        this.messageText = messageText;
        fromSbCode = fromSBCode;
        this.uniqueId = uniqueId;
        this.messageFwd = messageFwd;
        this.userRating = userRating;
        sbmMetadata = sBMMetadata;
        messageCommentsNum = sBMessageCommentsNum;
    }

    //------------------------------------------------------------
    // Getters
    //------------------------------------------------------------

    /**
     * Returns the attachments for the message.
     * It can be null if there are no attachments for the message.
     *
     * @return The attachments.
     */
    public ArrayList<String> getAttachments() {
        // The stored list itself is returned. Changing it changes this message, including its
        // equals and hashCode results.
        return attachments;
    }

    /**
     * Returns the attachments data for the message.
     * It can be null if there are no attachments for the message.
     *
     * @return The attachments data.
     */
    public ArrayList<String> getAttachmentsData() {
        return attachmentsData;
    }

    /**
     * Returns the FromSBCode for the message.
     * It can be null.
     *
     * @return The FromSBCode. Can be null.
     */
    public String getFromSbCode() {
        return fromSbCode;
    }

    /**
     * Returns the GSBCode for the message.
     * It can be null.
     *
     * @return The GSBCode. Can be null.
     */
    public String getGsbCode() {
        return gsbCode;
    }

    /**
     * Returns the message date.
     *
     * @return The message date. Can be null.
     */
    public String getMessageDate() {
        return messageDate;
    }

    /**
     * Compares this SbMessage against the specified object, both must be a SbMessage
     * with the same value of all member variables, then it returns true else false.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof SbMessage) {
            SbMessage other = (SbMessage) obj;
            // Two nulls count as equal for each field, and userInfo is compared too. hashCode
            // covers the same fields, so a field added to one must be added to the other.
            return ((gsbCode == null) ? (other.gsbCode == null) : gsbCode.equals(other.gsbCode)) &&
                    ((attachments == null) ? (other.attachments == null) : attachments.equals(other.attachments)) &&
                    ((attachmentsData == null) ? (other.attachmentsData == null) : attachmentsData.equals(other.attachmentsData)) &&
                    ((userName == null) ? (other.userName == null) : userName.equals(other.userName)) &&
                    ((userLastName == null) ? (other.userLastName == null) : userLastName.equals(other.userLastName)) &&
                    ((userGender == null) ? (other.userGender == null) : userGender.equals(other.userGender)) &&
                    ((userProfilePicMd5 == null) ? (other.userProfilePicMd5 == null) : userProfilePicMd5.equals(other.userProfilePicMd5)) &&
                    ((userCompanyName == null) ? (other.userCompanyName == null) : userCompanyName.equals(other.userCompanyName)) &&
                    ((userCompanyId == null) ? (other.userCompanyId == null) : userCompanyId.equals(other.userCompanyId)) &&
                    ((companyVisualId == null) ? (other.companyVisualId == null) : companyVisualId.equals(other.companyVisualId)) &&
                    ((messageDate == null) ? (other.messageDate == null) : messageDate.equals(other.messageDate)) &&
                    ((messageType == null) ? (other.messageType == null) : messageType.equals(other.messageType)) &&
                    ((messageId == null) ? (other.messageId == null) : messageId.equals(other.messageId)) &&
                    ((messageText == null) ? (other.messageText == null) : messageText.equals(other.messageText)) &&
                    ((fromSbCode == null) ? (other.fromSbCode == null) : fromSbCode.equals(other.fromSbCode)) &&
                    ((uniqueId == null) ? (other.uniqueId == null) : uniqueId.equals(other.uniqueId)) &&
                    messageFwd == other.messageFwd &&
                    ((userRating == null) ? (other.userRating == null) : userRating.equals(other.userRating)) &&
                    ((sbmMetadata == null) ? (other.sbmMetadata == null) : sbmMetadata.equals(other.sbmMetadata)) &&
                    ((messageCommentsNum == null) ? (other.messageCommentsNum == null) : messageCommentsNum.equals(other.messageCommentsNum)) &&
                    ((userInfo == null) ? (other.userInfo == null) : userInfo.equals(other.userInfo));
        }

        return false;
    }

    /**
     * Returns true if the message is a forward or false if not.
     *
     * @return Message is forward = true, non forward = false.
     */
    public boolean isMessageFwd() {
        return messageFwd;
    }

    /**
     * Returns the message identifier.
     *
     * @return The message identifier.
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Returns the message text.
     *
     * @return The message text.
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * Returns the hash code for this SbMessage object.
     */
    @Override
    public int hashCode() {
        // The hash covers mutable fields and the live lists and map. A message changed after being
        // put into a HashSet, or used as a HashMap key, can no longer be found there.
        return Objects.hash(gsbCode, attachments, attachmentsData, userName, userLastName, userGender, userProfilePicMd5, userCompanyName, userCompanyId, companyVisualId, messageDate, messageType, messageId, messageText, fromSbCode, uniqueId, messageFwd, userRating, sbmMetadata, messageCommentsNum, userInfo);
    }

    /**
     * Returns the message type.
     *
     * @return The message type.
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Returns the message metadata or null if not set.
     *
     * @return The message metadata or null.
     */
    public String getSbmMetadata() {
        return sbmMetadata;
    }

    /**
     * Returns the number of comments or null if not set.
     *
     * @return The number of comments or null.
     */
    public String getMessageCommentsNum() {
        return messageCommentsNum;
    }

    /**
     * Returns the message unique Id.
     *
     * @return The message unique Id.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns the company id for the message sender.
     *
     * @return The company id for the message sender.
     */
    public String getUserCompanyId() {
        return userCompanyId;
    }

    /**
     * Returns the company name for the message sender.
     *
     * @return The company name for the message sender.
     */
    public String getUserCompanyName() {
        return userCompanyName;
    }

    /**
     * Returns the company visual id for the message sender.
     *
     * @return The company visual id for the message sender.
     */
    public String getCompanyVisualId() {
        return companyVisualId;
    }

    /**
     * Returns the gender for the message sender.
     *
     * @return The gender. Can be null.
     */
    public String getUserGender() {
        return userGender;
    }

    /**
     * Returns the user info map for the message.
     *
     * @return The user info map. Can be null.
     */
    public HashMap<String, Object> getUserInfo() {
        // The live map is returned, so edits through it change this message and its hash.
        return userInfo;
    }

    /**
     * Returns the last name for the message sender.
     *
     * @return The last name. Can be null.
     */
    public String getUserLastName() {
        return userLastName;
    }

    /**
     * Returns the first name for the message sender.
     *
     * @return The first name. Can be null.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Returns the profile picture md5 for the message sender or null if not set.
     *
     * @return The profile picture md5 or null.
     */
    public String getUserProfilePicMd5() {
        return userProfilePicMd5;
    }

    /**
     * Returns a buffer of all the attributes of this SbMessage.
     *
     * @return A String with all the attributes of this SbMessage.
     */
    @Override
    public String toString() {

        // The output has one label and value per field, and its labels differ from the buffer
        // keys. The trailing newline makes joined messages print one per line.
        String buffer = "GSBCode : " + gsbCode;
        buffer += ", Attachments : " + attachments;
        buffer += ", AttachmentsData : " + attachmentsData;
        buffer += ", UserName : " + userName;
        buffer += ", UserLastName : " + userLastName;
        buffer += ", UserGender : " + userGender;
        buffer += ", UserProfilePicMD5 : " + userProfilePicMd5;
        buffer += ", UserCompanyName : " + userCompanyName;
        buffer += ", UserCompanyId : " + userCompanyId;
        buffer += ", UserCompanyVisualId : " + companyVisualId;
        buffer += ", MessageDate : " + messageDate;
        buffer += ", MessageType : " + messageType;
        buffer += ", MessageId : " + messageId;
        buffer += ", MessageText : " + messageText;
        buffer += ", FromSBCode : " + fromSbCode;
        buffer += ", UniqueId : " + uniqueId;
        buffer += ", MessageFwd : " + messageFwd;
        buffer += ", UserRating : " + userRating;
        buffer += ", SBMMetadata : " + sbmMetadata;
        buffer += ", SBMessageCommentsNum : " + messageCommentsNum;
        buffer += ", userInfo : " + userInfo;
        buffer += "\n";

        return buffer;
    }

    /**
     * Returns the user rating for the message or null if not set.
     *
     * @return The user rating for the message or null.
     */
    public String getUserRating() {
        return userRating;
    }

    //------------------------------------------------------------
    // Setters
    //------------------------------------------------------------

    /**
     * Sets attachments for the message.
     */
    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    /**
     * Sets attachments data for the message.
     */
    public void setAttachmentsData(ArrayList<String> attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    /**
     * Sets FromSBCode for the message.
     */
    public void setFromSbCode(String sBCode) {
        fromSbCode = sBCode;
    }


    /**
     * Sets GSBCode for the message.
     */
    public void setGsbCode(String gSBCode) {
        gsbCode = gSBCode;
    }

    /**
     * Sets message date for the message.
     */
    public void setMessageDate(String date) {
        messageDate = date;
    }

    /**
     * Sets message forward. True if the message is a forward or false if not.
     */
    public void setMessageFwd(boolean bool) {
        messageFwd = bool;
    }

    /**
     * Sets message identifier for the message.
     */
    public void setMessageId(String id) {
        messageId = id;
    }

    /**
     * Sets message text.
     */
    public void setMessageText(String message) {
        messageText = message;
    }

    /**
     * Sets message type for the message.
     */
    public void setMessageType(String type) {
        messageType = type;
    }

    /**
     * Sets message metadata for the message.
     */
    public void setSbmMetadata(String sBMMetadata) {
        sbmMetadata = sBMMetadata;
    }

    /**
     * Sets the number of comments for the message.
     */
    public void setMessageCommentsNum(String sBMessageCommentsNum) {
        messageCommentsNum = sBMessageCommentsNum;
    }

    /**
     * Sets message unique Id for the message.
     */
    public void setUniqueId(String uid) {
        uniqueId = uid;
    }

    /**
     * Sets the company id for the message sender.
     */
    public void setUserCompanyId(String cid) {
        userCompanyId = cid;
    }

    /**
     * Sets the company name for the message sender.
     */
    public void setUserCompanyName(String cname) {
        userCompanyName = cname;
    }

    /**
     * Sets the company visual id for the message sender.
     */
    public void setCompanyVisualId(String userCompanyVisualId) {
        companyVisualId = userCompanyVisualId;
    }

    /**
     * Sets the gender for the message sender.
     */
    public void setUserGender(String gender) {
        userGender = gender;
    }

    /**
     * Sets the last name for the message sender.
     */
    public void setUserLastName(String lname) {
        userLastName = lname;
    }

    /**
     * Sets the first name for the message sender.
     */
    public void setUserName(String name) {
        userName = name;
    }

    /**
     * Sets the profile picture md5 for the message sender.
     */
    public void setUserProfilePicMd5(String userProfilePicMD5) {
        userProfilePicMd5 = userProfilePicMD5;
    }

    /**
     * Sets the user rating for the message.
     */
    public void setUserRating(String rating) {
        userRating = rating;
    }

    /**
     * Returns this object's map representation.
     *
     * @return A map of field name/value pairs that are all the attributes of this SbMessage.
     */
    public HashMap<String, Object> toMap() throws Exception {

        // create the map

        HashMap<String, Object> msg = new HashMap<String, Object>();

        // set each field to the map

        if (gsbCode != null)
            msg.put("GSBCode", gsbCode);
        // Unlike the string fields, both attachment lists are put even when null, so these two
        // keys are always present and may map to null.
        msg.put("SBMessageAttachments", attachments); // can be null
        msg.put("attachmentsData", attachmentsData); // can be null
        if (userName != null)
            msg.put("userName", userName);
        if (userLastName != null)
            msg.put("userLastName", userLastName);
        if (userGender != null)
            msg.put("userGender", userGender);
        if (userProfilePicMd5 != null)
            msg.put("userProfilePicMD5", userProfilePicMd5);
        if (userCompanyName != null)
            msg.put("userCompanyName", userCompanyName);
        if (userCompanyId != null)
            msg.put("userCompanyId", userCompanyId);
        if (companyVisualId != null)
            msg.put("companyVisualId", companyVisualId);
        if (messageDate != null)
            msg.put("SBMessageDate", messageDate);
        if (messageType != null)
            msg.put("SBMessageType", messageType);
        if (messageId != null)
            msg.put("SBMessageId", messageId);
        if (messageText != null)
            msg.put("SBMessageText", messageText);
        if (fromSbCode != null)
            msg.put("fromSBCode", fromSbCode);
        if (uniqueId != null)
            msg.put("SBMessageUniqueId", uniqueId);
        // A boolean cannot be null, so SBMessageFwd is always present, false included.
        msg.put("SBMessageFwd", messageFwd);
        if (userRating != null)
            msg.put("userRating", userRating);
        if (sbmMetadata != null)
            msg.put("SBMMetadata", sbmMetadata);
        if (messageCommentsNum != null)
            msg.put("SBMessageCommentsNum", messageCommentsNum);
        // The same map object is put, not a copy, so edits to the returned "userInfo" value change
        // this message.
        if (userInfo != null)
            msg.put("userInfo", userInfo);

        return msg;

    }

}
