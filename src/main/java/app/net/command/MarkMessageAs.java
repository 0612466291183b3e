/*
 * Sends four string lists, message ids, actions, timestamps and offsets, to a fixed script under a
 * base URL. Each list goes out through writeCollection and comes back through readStringList under
 * the same key, after the parent part. Nothing in this class checks the lengths of the lists
 * against each other or pairs their entries by position.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import java.util.ArrayList;

public class MarkMessageAs extends PhpEvent
{
    private ArrayList<String> messageIds;
    private ArrayList<String> actions;
    private ArrayList<String> timestamps;
    private ArrayList<String> offsetsMs;

    public MarkMessageAs()
    {
        super(285212887, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        messageIds = messageBuffer.readStringList("messageIds", false);
        actions = messageBuffer.readStringList("actions", false);
        timestamps = messageBuffer.readStringList("timestamps", false);
        // The offsets key is spelt offsetsMS while the field is offsetsMs; readFields and writeTo
        // must keep the same spelling.
        offsetsMs = messageBuffer.readStringList("offsetsMS", false);
    }

    public ArrayList<String> getActions()
    {
        return actions;
    }

    public ArrayList<String> getMessageIds()
    {
        return messageIds;
    }

    public ArrayList<String> getOffsetsMs()
    {
        return offsetsMs;
    }

    public ArrayList<String> getTimestamps()
    {
        return timestamps;
    }

    public void setActions(ArrayList<String> actions)
    {
        this.actions = actions;
    }

    public void setMessageIds(ArrayList<String> messageIds)
    {
        this.messageIds = messageIds;
    }

    public void setOffsetsMs(ArrayList<String> offsetsMS)
    {
        offsetsMs = offsetsMS;
    }

    public void setTimestamps(ArrayList<String> timestamps)
    {
        this.timestamps = timestamps;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Base "B" yields "B/commands/markMessagesAs.php".
        return baseurl + "/commands/markMessagesAs.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        // The lists are handed to the buffer as the object holds them at the moment of the call,
        // so any edits made after construction are what gets written.
        messageBuffer.writeCollection("messageIds", messageIds);
        messageBuffer.writeCollection("actions", actions);
        messageBuffer.writeCollection("timestamps", timestamps);
        messageBuffer.writeCollection("offsetsMS", offsetsMs);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public MarkMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps,
            ArrayList<String> offsetsMS)
    {
        // Stores the caller's list references directly, without copying, so the caller and this
        // object share the same lists.
        super(285212887, false);
        this.messageIds = messageIds;
        this.actions = actions;
        this.timestamps = timestamps;
        this.offsetsMs = offsetsMS;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public MarkMessageAs(MessageBuffer messageBuffer) throws Exception
    {
        super(285212887, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "MARK_MESSAGE_AS";
    }
}
