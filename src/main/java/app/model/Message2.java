/*
 * Holds one message record and its attachment records, which move through a MessageBuffer under
 * wire keys such as SBMessageId and SBMAttachmentsData. It follows the shape of Group2. The buffer
 * constructors read the plain fields, parseList builds many messages through the single-buffer
 * constructor, and toJson and toMap write the message back out. Attachment records are handled by
 * Attachment6: its parseList on the way in, and each item's toMap on the way out. The outgoing
 * list is built by a local list class that walks attachmentsData. The same ten fields are covered
 * by equals, hashCode, toJson and toMap.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Message2 {

    private String messageId;
    private String messageDate;
    /**
     * A primitive, so it is false unless set, and toMap always includes it.
     */
    private boolean messageFwd;
    private String messageText;
    private String fromSbCode;
    private String gsbCode;
    private String sbmMetadata;
    private ArrayList<String> messageAttachments;
    /**
     * Kept apart from the string list messageAttachments. Each is read, compared and written on
     * its own.
     */
    private ArrayList<Attachment6> attachmentsData;
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Message2() {
    }

    public Message2(MessageBuffer buffer) throws Exception {
        this.messageId = buffer.readString("SBMessageId", null);
        this.messageDate = buffer.readString("SBMessageDate", null);
        // Read with false as the value to use, matching the field's default.
        this.messageFwd = buffer.readBoolean("SBMessageFwd", false);
        this.messageText = buffer.readString("SBMessageText", null);
        this.fromSbCode = buffer.readString("fromSBCode", null);
        this.gsbCode = buffer.readString("GSBCode", null);
        this.sbmMetadata = buffer.readString("SBMMetadata", null);
        this.messageAttachments = buffer.readStringList("SBMessageAttachments", false);
        // This call sits outside any try block here. Anything it throws leaves this constructor,
        // and parseList then drops that message.
        this.attachmentsData = Attachment6.parseList(buffer, "SBMAttachmentsData", false);
        try {
            this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the message from the member memberName: as parsed text when isSerialized is true,
     * otherwise as the member object itself. The repointing is done on a copy, so it is not done
     * on the caller's buffer object.
     */
    public Message2(MessageBuffer buffer, String memberName, boolean isSerialized) throws Exception {
        MessageBuffer memberBuffer = buffer.copy();
        if (isSerialized) {
            memberBuffer.setContent(buffer.readText(memberName));
        } else {
            memberBuffer.setCurrent(buffer.readObject(memberName));
        }
        this.messageId = memberBuffer.readString("SBMessageId", null);
        this.messageDate = memberBuffer.readString("SBMessageDate", null);
        this.messageFwd = memberBuffer.readBoolean("SBMessageFwd", false);
        this.messageText = memberBuffer.readString("SBMessageText", null);
        this.fromSbCode = memberBuffer.readString("fromSBCode", null);
        this.gsbCode = memberBuffer.readString("GSBCode", null);
        this.sbmMetadata = memberBuffer.readString("SBMMetadata", null);
        this.messageAttachments = memberBuffer.readStringList("SBMessageAttachments", false);
        // Unlike the single-buffer constructor, an attachment parsing failure here is swallowed
        // and attachmentsData stays null.
        try {
            this.attachmentsData = Attachment6.parseList(memberBuffer, "SBMAttachmentsData", false);
        } catch (Exception ex) {
        }
        try {
            this.userInfo = (HashMap<String, Object>) memberBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * userInfo is not a parameter, so it stays the empty map. Both lists are stored by reference.
     */
    public Message2(String messageId, String messageDate, boolean messageFwd, String messageText, String fromSBCode, String GSBCode, String SBMMetadata, ArrayList<String> SBMessageAttachments, ArrayList<Attachment6> SBMAttachmentsData) {
        this.messageId = messageId;
        this.messageDate = messageDate;
        this.messageFwd = messageFwd;
        this.messageText = messageText;
        this.fromSbCode = fromSBCode;
        this.gsbCode = GSBCode;
        this.sbmMetadata = SBMMetadata;
        this.messageAttachments = SBMessageAttachments;
        this.attachmentsData = SBMAttachmentsData;
    }

    /**
     * Writes into the caller's buffer and returns that whole buffer's toString. The keys match the
     * ones the constructors read.
     */
    public String toJson(MessageBuffer bufferIn) throws Exception {
        final MessageBuffer buffer = bufferIn;
        buffer.writeString("SBMessageId", this.messageId);
        buffer.writeString("SBMessageDate", this.messageDate);
        buffer.writeBoolean("SBMessageFwd", this.messageFwd);
        buffer.writeString("SBMessageText", this.messageText);
        buffer.writeString("fromSBCode", this.fromSbCode);
        buffer.writeString("GSBCode", this.gsbCode);
        buffer.writeString("SBMMetadata", this.sbmMetadata);
        buffer.writeCollection("SBMessageAttachments", this.messageAttachments);
        // A local list class whose constructor fills the list with one map per Attachment6,
        // produced by that item's toMap. Any exception from toMap therefore escapes toJson.
        class AttachmentDataList extends ArrayList<Object> {

            private static final long serialVersionUID = 1L;

            AttachmentDataList() throws Exception {
                // A null attachmentsData is walked as an empty list. SBMAttachmentsData is then
                // always written, possibly as an empty collection.
                for (Attachment6 item : Message2.this.attachmentsData != null ? Message2.this.attachmentsData : new ArrayList<Attachment6>()) {
                    this.add(item.toMap());
                }
            }
        }
        buffer.writeCollection("SBMAttachmentsData", new AttachmentDataList());
        buffer.writeMap("userInfo", this.userInfo);
        return buffer.toString();
    }

    /**
     * Returns the messages that parse, in order, or null when the list itself cannot be read. For
     * example, with elements m1, m2 and m3, where m2 fails in the constructor, the result holds m1
     * and m3. When serialized, the list is read from the key array inside the member's text. Each
     * element gets its own copy of the outer buffer, pointed at that element.
     */
    public static ArrayList<Message2> parseList(MessageBuffer buffer, String memberName, boolean isSerialized) {
        ArrayList<Object> list;
        try {
            if (isSerialized) {
                MessageBuffer listBuffer = buffer.copy();
                listBuffer.setContent(buffer.readText(memberName));
                list = listBuffer.readList("array");
            } else {
                list = buffer.readList(memberName);
            }
            ArrayList<Message2> parsedList = new ArrayList<Message2>(list.size());
            for (int i = 0; i < list.size(); i++) {
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(list.get(i));
                Message2 item = null;
                try {
                    item = new Message2(itemBuffer);
                } catch (Exception ex) {
                }
                if (item != null) {
                    parsedList.add(item);
                }
            }
            return parsedList;
        } catch (Exception x) {
            return null;
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public boolean isMessageFwd() {
        return messageFwd;
    }

    public void setMessageFwd(boolean messageFwd) {
        this.messageFwd = messageFwd;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getFromSbCode() {
        return fromSbCode;
    }

    public void setFromSbCode(String fromSbCode) {
        this.fromSbCode = fromSbCode;
    }

    public String getGsbCode() {
        return gsbCode;
    }

    public void setGsbCode(String gsbCode) {
        this.gsbCode = gsbCode;
    }

    public String getSbmMetadata() {
        return sbmMetadata;
    }

    public void setSbmMetadata(String sbmMetadata) {
        this.sbmMetadata = sbmMetadata;
    }

    public ArrayList<String> getMessageAttachments() {
        return messageAttachments;
    }

    public void setMessageAttachments(ArrayList<String> messageAttachments) {
        this.messageAttachments = messageAttachments;
    }

    public ArrayList<Attachment6> getAttachmentsData() {
        return attachmentsData;
    }

    public void setAttachmentsData(ArrayList<Attachment6> attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    /**
     * Returns the stored map itself and there is no setter. Changes made through it alter equals,
     * hashCode and the written output.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Compares all ten fields null-safely, with messageFwd compared by value. attachmentsData is
     * compared with List.equals, which calls equals on each pair of Attachment6 elements in order.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj instanceof Message2) {
            Message2 other = (Message2) obj;
            result = (messageId == null ? other.messageId == null : messageId.equals(other.messageId))
                    && (messageDate == null ? other.messageDate == null : messageDate.equals(other.messageDate))
                    && (messageFwd == other.messageFwd)
                    && (messageText == null ? other.messageText == null : messageText.equals(other.messageText))
                    && (fromSbCode == null ? other.fromSbCode == null : fromSbCode.equals(other.fromSbCode))
                    && (gsbCode == null ? other.gsbCode == null : gsbCode.equals(other.gsbCode))
                    && (sbmMetadata == null ? other.sbmMetadata == null : sbmMetadata.equals(other.sbmMetadata))
                    && (messageAttachments == null ? other.messageAttachments == null : messageAttachments.equals(other.messageAttachments))
                    && (attachmentsData == null ? other.attachmentsData == null : attachmentsData.equals(other.attachmentsData))
                    && (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo)) ? true : false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Covers the same ten fields as equals, so equal messages get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(messageId, messageDate, messageFwd, messageText, fromSbCode, gsbCode, sbmMetadata, messageAttachments, attachmentsData, userInfo);
    }

    /**
     * Meant for reading only. The labels MessageId, messageDate and MessageFwd do not match the
     * wire keys SBMessageId, SBMessageDate and SBMessageFwd. The output ends with a newline.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("MessageId").append(" : ").append(this.messageId);
        buffer.append(", ").append("messageDate").append(" : ").append(this.messageDate);
        buffer.append(", ").append("MessageFwd").append(" : ").append(this.messageFwd);
        buffer.append(", ").append("MessageText").append(" : ").append(this.messageText);
        buffer.append(", ").append("FromSBCode").append(" : ").append(this.fromSbCode);
        buffer.append(", ").append("GSBCode").append(" : ").append(this.gsbCode);
        buffer.append(", ").append("SBMMetadata").append(" : ").append(this.sbmMetadata);
        buffer.append(", ").append("SBMessageAttachments").append(" : ").append(this.messageAttachments);
        buffer.append(", ").append("SBMAttachmentsData").append(" : ").append(this.attachmentsData);
        buffer.append(", ").append("userInfo").append(" : ").append(this.userInfo);
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Leaves out null strings and a null userInfo. SBMessageFwd and SBMessageAttachments are
     * always present, the second even when null.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.messageId != null) {
            map.put("SBMessageId", this.messageId);
        }
        if (this.messageDate != null) {
            map.put("SBMessageDate", this.messageDate);
        }
        map.put("SBMessageFwd", this.messageFwd);
        if (this.messageText != null) {
            map.put("SBMessageText", this.messageText);
        }
        if (this.fromSbCode != null) {
            map.put("fromSBCode", this.fromSbCode);
        }
        if (this.gsbCode != null) {
            map.put("GSBCode", this.gsbCode);
        }
        if (this.sbmMetadata != null) {
            map.put("SBMMetadata", this.sbmMetadata);
        }
        map.put("SBMessageAttachments", this.messageAttachments);
        // Unlike toJson, a null attachmentsData leaves out the SBMAttachmentsData key completely.
        // For example, a message with no attachment data gets an empty collection from toJson but
        // no key at all from toMap.
        if (this.attachmentsData != null) {
            class AttachmentDataList extends ArrayList<Object> {

                private static final long serialVersionUID = 1L;

                AttachmentDataList() throws Exception {
                    for (Attachment6 item : Message2.this.attachmentsData != null ? Message2.this.attachmentsData : new ArrayList<Attachment6>()) {
                        this.add(item.toMap());
                    }
                }
            }
            // Stores a list of plain maps built by each item's toMap, so the result holds no
            // Attachment6 objects.
            map.put("SBMAttachmentsData", new AttachmentDataList());
        }
        if (this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

}
