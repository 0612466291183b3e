/*
 * Holds a response with two strings, a unique id and a comment date, stored under the generic keys
 * V1 and V2. The buffer constructor fills them by key after the parent constructor. The
 * no-argument constructor leaves both null until the setters are used. writeTo emits the parent
 * part first and then both keys with the same mapping.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class CommentMessageResponse extends ScriptEvent
{
    private String uniqueId;
    private String commentDate;

    public CommentMessageResponse()
    {
        super(285212772, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        uniqueId = messageBuffer.readString("V1", null);
        commentDate = messageBuffer.readString("V2", null);
    }

    public String getCommentDate()
    {
        return commentDate;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public void setCommentDate(String commentDate)
    {
        this.commentDate = commentDate;
    }

    public void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        // Parent data is written before V1 and V2, in the same order the buffer constructor uses.
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", uniqueId);
        messageBuffer.writeString("V2", commentDate);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public CommentMessageResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212772, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "COMMENT_MESSAGE_R";
    }
}
