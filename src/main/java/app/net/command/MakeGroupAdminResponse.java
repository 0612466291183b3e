/*
 * Response carrying no fields of its own: writeTo writes only the parent part before flushing, and
 * reading goes through a readFields that reads nothing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class MakeGroupAdminResponse extends ScriptEvent
{
    public MakeGroupAdminResponse()
    {
        super(285212860, false);
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public MakeGroupAdminResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212860, messageBuffer, false);
        readFields(messageBuffer);
    }

    /**
     * Reads nothing, yet the constructor still calls it, matching the sequence the other messages
     * use.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
    }

    @Override
    public String getTypeName()
    {
        return "MAKE_GROUP_ADMIN_R";
    }
}
