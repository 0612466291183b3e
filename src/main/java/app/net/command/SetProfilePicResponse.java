/*
 * Response with no fields of its own: writeTo writes only the parent part, and the buffer
 * constructor calls a readFields that reads nothing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SetProfilePicResponse extends ScriptEvent
{
    public SetProfilePicResponse()
    {
        // Both constructors pass true to the parent, while the other script responses in this
        // package pass false.
        super(285212712, true);
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public SetProfilePicResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212712, messageBuffer, true);
        readFields(messageBuffer);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
    }

    @Override
    public String getTypeName()
    {
        return "SET_PROFILE_PIC_R";
    }
}
