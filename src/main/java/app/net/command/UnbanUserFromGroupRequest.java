/*
 * Names a group SB code and a user locator string, addressed to a fixed script under a base URL.
 * Both strings follow the parent part: writeTo writes groupSBCode and then userLocator. The buffer
 * constructor reads those keys back in the same order once the parent constructor has the buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UnbanUserFromGroupRequest extends PhpEvent
{
    private String groupSbCode;
    private String userLocator;

    public UnbanUserFromGroupRequest()
    {
        super(285212867, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        // The key is groupSBCode, not the field name groupSbCode; the two reads and the two writes
        // must keep identical spellings.
        groupSbCode = messageBuffer.readString("groupSBCode", null);
        userLocator = messageBuffer.readString("userLocator", null);
    }

    public String getGroupSbCode()
    {
        return groupSbCode;
    }

    public String getUserLocator()
    {
        return userLocator;
    }

    public void setGroupSbCode(String groupSBCode)
    {
        groupSbCode = groupSBCode;
    }

    public void setUserLocator(String userLocator)
    {
        this.userLocator = userLocator;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // Base "B" yields "B/commands/unbanUserFromGroup.php".
        return baseurl + "/commands/unbanUserFromGroup.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("groupSBCode", groupSbCode);
        messageBuffer.writeString("userLocator", userLocator);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public UnbanUserFromGroupRequest(String groupSBCode, String userLocator)
    {
        // Nothing is validated: null or empty values are stored and later written as given.
        super(285212867, false);
        this.groupSbCode = groupSBCode;
        this.userLocator = userLocator;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public UnbanUserFromGroupRequest(MessageBuffer messageBuffer) throws Exception
    {
        super(285212867, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "UNBAN_USER_FROM_GROUP";
    }
}
