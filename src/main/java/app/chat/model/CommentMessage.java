/*
 * Holds one comment record made of an SBCode string, a comment number and a message id, and moves
 * it between a MessageBuffer, a key/value Map and display text. Fields come in through readFields,
 * which both buffer constructors call. They go out through writeFields, which serialize wraps, or
 * through toMap. All three use the same keys "SBCode", "comment_num" and "message_id", so a record
 * written by writeFields uses the keys the one-argument constructor reads.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommentMessage extends DataModel
{
    public CommentMessage() {}

    private String sbCode;

    private int commentNum;

    private String messageId;

    public void setSbCode(String sbCode)
    {
        this.sbCode = sbCode;
    }

    public void setCommentNum(int commentNum)
    {
        this.commentNum = commentNum;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    /**
     * Runs from both buffer constructors and overwrites all three fields, so the object's state
     * comes entirely from the buffer.
     */
    private void readFields(MessageBuffer buffer)
    {
        sbCode = buffer.readString("SBCode", null);

        commentNum = buffer.readIntOr("comment_num", 0);

        messageId = buffer.readString("message_id", null);
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        else if(object instanceof CommentMessage)
        {
            CommentMessage that = (CommentMessage) object;
            // Strings compare by value, with null matching only null, and commentNum compares by
            // ==. These are the same three fields Objects.hash uses below, so equal records hash
            // alike.
            return (this.sbCode == null ? that.sbCode == null : this.sbCode.equals(that.sbCode)) &&
                    (this.commentNum == that.commentNum) &&
                    (this.messageId == null ? that.messageId == null : this.messageId.equals(that.messageId));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(sbCode, commentNum, messageId);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        if(sbCode != null)
        {
            mapValue.put("SBCode", sbCode);
        }

        // commentNum is a primitive, so unlike the two strings it is always present in the map, as
        // 0 when never set.
        mapValue.put("comment_num", commentNum);

        if(messageId != null)
        {
            mapValue.put("message_id", messageId);
        }

        return mapValue;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Ignores this instance's fields and builds a fresh record from the buffer, so any instance,
     * even one from the no-argument constructor, can act as the parser.
     */
    @Override
    public CommentMessage parse(MessageBuffer buffer) throws Exception
    {
        return new CommentMessage(buffer);
    }

    public int getCommentNum()
    {
        return this.commentNum;
    }

    public String getMessageId()
    {
        return this.messageId;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        stringValue += "SBCode : " + sbCode;
        stringValue += ", CommentNum : " + commentNum;
        stringValue += ", MessageId : " + messageId;
        stringValue += "\n";
        return stringValue;
    }

    public String getSbCode()
    {
        return this.sbCode;
    }

    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("SBCode", sbCode);

        buffer.writeInt("comment_num", commentNum);

        buffer.writeString("message_id", messageId);
    }

    public CommentMessage(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * Reads a record nested under objectName. With objectArray true the copy's content is replaced
     * by that member's text; otherwise the copy's current object is set to that member. readFields
     * then works on the copy instead of on buffer.
     */
    public CommentMessage(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
    {
        MessageBuffer bufferCopy = buffer.copy();

        if(objectArray)
        {
            bufferCopy.setContent(buffer.readText(objectName));
        }
        else
        {
            bufferCopy.setCurrent(buffer.readObject(objectName));
        }

        readFields(bufferCopy);
    }

    public CommentMessage(String sbCode, int commentNum, String messageId)
    {
        this.sbCode = sbCode;
        this.commentNum = commentNum;
        this.messageId = messageId;
    }
}
