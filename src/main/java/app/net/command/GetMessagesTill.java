/*
 * Asks for a batch of messages described by an SB code, a message count, a date and a direction
 * string, addressed to a fixed script under a base URL. The wire keys differ from the Java names:
 * numMessages travels as xMessages, untilDate as yDate and backOrForward as zSense. readFields and
 * writeTo use the same four keys in the same order, so a key renamed in one must be renamed in the
 * other.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetMessagesTill extends PhpEvent
{
    private String sbCode;
    private int numMessages;
    private String untilDate;
    private String backOrForward;

    public GetMessagesTill()
    {
        super(285212755, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        sbCode = messageBuffer.readString("SBCode", null);
        // The count is read with readIntOr and 0 as its second argument, while the three strings
        // pass null.
        numMessages = messageBuffer.readIntOr("xMessages", 0);
        untilDate = messageBuffer.readString("yDate", null);
        backOrForward = messageBuffer.readString("zSense", null);
    }

    public String getBackOrForward()
    {
        return backOrForward;
    }

    public int getNumMessages()
    {
        return numMessages;
    }

    public String getSbCode()
    {
        return sbCode;
    }

    public String getUntilDate()
    {
        return untilDate;
    }

    public void setBackOrForward(String backOrForward)
    {
        this.backOrForward = backOrForward;
    }

    public void setNumMessages(int numMessages)
    {
        this.numMessages = numMessages;
    }

    public void setSbCode(String sBCode)
    {
        sbCode = sBCode;
    }

    public void setUntilDate(String untilDate)
    {
        this.untilDate = untilDate;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Base "B" yields "B/commands/getXMessagesYDateZSense.php"; nothing is inserted between
        // the two parts.
        return baseurl + "/commands/getXMessagesYDateZSense.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("SBCode", sbCode);
        messageBuffer.writeInt("xMessages", numMessages);
        messageBuffer.writeString("yDate", untilDate);
        messageBuffer.writeString("zSense", backOrForward);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public GetMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward)
    {
        // The client-side constructor stores the four values as given and checks none of them, so
        // null strings reach writeTo unchanged.
        super(285212755, false);
        this.sbCode = sBCode;
        this.numMessages = numMessages;
        this.untilDate = untilDate;
        this.backOrForward = backOrForward;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public GetMessagesTill(MessageBuffer messageBuffer) throws Exception
    {
        super(285212755, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "GET_MESSAGES_TILL";
    }
}
