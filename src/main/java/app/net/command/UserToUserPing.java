/*
 * Notification from one user to another that holds a sender SB code, a ping date and a unique id,
 * all strings, under V1, V2 and V3. It overrides getOffset to turn the ping date string into a
 * long, so the date field also serves as the offset the parent type exposes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class UserToUserPing extends PlainEvent
{
    private String pingDate;
    private String uniqueId;
    private String fromSbCode;

    public UserToUserPing()
    {
        super(385875979);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        // The read order is V1 sender, V2 date and V3 id, which differs from the field declaration
        // order but matches writeTo.
        fromSbCode = messageBuffer.readString("V1", null);
        pingDate = messageBuffer.readString("V2", null);
        uniqueId =
                messageBuffer.readString("V3", null);
    }

    public String getPingDate()
    {
        return pingDate;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public String getFromSbCode()
    {
        return fromSbCode;
    }

    public void setPingDate(String pingDate)
    {
        this.pingDate = pingDate;
    }

    public void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    @Override
    public long getOffset()
    {
        // Parses the ping date as a decimal long: "1500" gives 1500, while "abc", a null date or
        // "99999999999999999999" (too large for a long) makes Long.valueOf throw
        // NumberFormatException, and 0 is returned instead.
        try
        {
            return Long.valueOf(getPingDate());
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }

    public void setFromSbCode(String fromSBCode)
    {
        fromSbCode = fromSBCode;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", fromSbCode);
        messageBuffer.writeString("V2", pingDate);
        messageBuffer.writeString("V3", uniqueId);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public UserToUserPing(MessageBuffer messageBuffer) throws Exception
    {
        // The parent constructor here takes the buffer with no boolean flag, unlike the
        // script-based messages in this package.
        super(385875979, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Constructor used to create a POJO with initialized contents
     */
    public UserToUserPing(String fromSBCode, String pingDate, String uniqueId)
    {
        super(385875979);
        this.fromSbCode = fromSBCode;
        this.pingDate = pingDate;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getTypeName()
    {
        return "USER_TO_USER_PING";
    }
}
