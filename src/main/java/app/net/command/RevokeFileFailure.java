package app.net.command;

import app.api.contract.RequestMessage;

/**
 * A RequestMessage that only supplies the type name REVOKE_FILE_F.
 */
public class RevokeFileFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "REVOKE_FILE_F";
    }
}
