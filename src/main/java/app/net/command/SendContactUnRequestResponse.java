/*
 * Response holding a single SB code string under the key V1. The buffer constructor reads it after
 * handing the buffer to the parent constructor, and the no-argument constructor leaves it null.
 * writeTo writes the parent part first and then V1.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendContactUnRequestResponse extends ScriptEvent
{
    private String sbCode;

    public SendContactUnRequestResponse()
    {
        super(285212690, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        sbCode = messageBuffer.readString("V1", null);
    }

    public String getSbCode()
    {
        return sbCode;
    }

    public void setSbCode(String sBCode)
    {
        sbCode = sBCode;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        // A null sbCode is passed to writeString as it is; nothing here substitutes another value.
        messageBuffer.writeString("V1", sbCode);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public SendContactUnRequestResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212690, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "SEND_CONTACT_UN_REQUEST_R";
    }
}
