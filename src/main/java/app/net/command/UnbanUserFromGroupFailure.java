package app.net.command;

import app.api.contract.RequestMessage;

/**
 * A RequestMessage that only supplies the type name UNBAN_USER_FROM_GROUP_F.
 */
public class UnbanUserFromGroupFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "UNBAN_USER_FROM_GROUP_F";
    }
}
