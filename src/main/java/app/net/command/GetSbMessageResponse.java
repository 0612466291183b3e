/*
 * Response holding one Message3, stored as a nested map under V1, and a watched flag under V2.
 * Reading tolerates a V1 that cannot be turned into a Message3: the message stays null while the
 * flag is still read. writeTo then omits V1 but always writes V2.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.Message3;

public class GetSbMessageResponse extends ScriptEvent
{
    private Message3 sbMessage;
    private boolean  watched;

    public GetSbMessageResponse()
    {
        super(285212798, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        // Any exception from building the Message3 is caught and dropped, which leaves sbMessage
        // null.
        try
        {
            sbMessage = new Message3(messageBuffer, "V1", false);
        }
        catch(Exception e)
        {}
        // This read sits outside the try, so a failure here still propagates to the caller.
        watched = messageBuffer.readBoolean("V2", false);
    }

    public Message3 getSbMessage()
    {
        return sbMessage;
    }

    public boolean isWatched()
    {
        return watched;
    }

    public void setSbMessage(Message3 sBMessage)
    {
        sbMessage = sBMessage;
    }

    public void setWatched(boolean isWatched)
    {
        watched = isWatched;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        // A null message is skipped entirely rather than written as an empty map.
        if(sbMessage != null)
        {
            messageBuffer.writeMap("V1", sbMessage.toMap());
        }
        messageBuffer.writeBoolean("V2", watched);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public GetSbMessageResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212798, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "GET_SB_MESSAGE_R";
    }
}
