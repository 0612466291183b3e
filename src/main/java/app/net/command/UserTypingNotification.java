/*
 * Notification that a user is typing, holding four strings: the chat's SB code and the sender's SB
 * code, name and last name, under V1 to V4. The buffer constructor passes the buffer to the parent
 * constructor before reading the four keys. The value constructor sets them directly, and writeTo
 * writes the parent part followed by the same keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class UserTypingNotification extends PlainEvent
{
    private String chatSbCode;
    private String fromUserSbCode;
    private String fromUserName;
    private String fromUserLastname;

    public UserTypingNotification()
    {
        super(385875992);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        // The keys are positional, from V1 for the chat code through V4 for the last name; this
        // mapping and the one in writeTo must stay identical, because swapping keys between these
        // strings would not fail at runtime.
        chatSbCode = messageBuffer.readString("V1", null);
        fromUserSbCode = messageBuffer.readString("V2", null);
        fromUserName = messageBuffer.readString("V3", null);
        fromUserLastname = messageBuffer.readString("V4", null);
    }

    public String getChatSbCode()
    {
        return chatSbCode;
    }

    public String getFromUserLastname()
    {
        return fromUserLastname;
    }

    public String getFromUserName()
    {
        return fromUserName;
    }

    public String getFromUserSbCode()
    {
        return fromUserSbCode;
    }

    public void setChatSbCode(String chatSBCode)
    {
        chatSbCode = chatSBCode;
    }

    public void setFromUserLastname(String fromUserLastname)
    {
        this.fromUserLastname = fromUserLastname;
    }

    public void setFromUserName(String fromUserName)
    {
        this.fromUserName = fromUserName;
    }

    public void setFromUserSbCode(String fromUserSBCode)
    {
        fromUserSbCode = fromUserSBCode;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", chatSbCode);
        messageBuffer.writeString("V2", fromUserSbCode);
        messageBuffer.writeString("V3", fromUserName);
        messageBuffer.writeString("V4", fromUserLastname);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public UserTypingNotification(MessageBuffer messageBuffer) throws Exception
    {
        super(385875992, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Constructor used to create a POJO with initialized contents
     */
    public UserTypingNotification(String chatSBCode, String fromUserSBCode, String fromUserName,
            String fromUserLastname)
    {
        // The parent constructor takes only the numeric argument here, with no boolean flag,
        // unlike the script responses in this package.
        super(385875992);
        this.chatSbCode = chatSBCode;
        this.fromUserSbCode = fromUserSBCode;
        this.fromUserName = fromUserName;
        this.fromUserLastname = fromUserLastname;
    }

    @Override
    public String getTypeName()
    {
        return "USER_TYPING_NOTIFICATION";
    }
}
