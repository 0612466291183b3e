package app.net.command;

import app.api.contract.RequestMessage;

/**
 * A RequestMessage that only supplies the type name RATE_SB_CODE_F.
 */
public class RateSbCodeFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "RATE_SB_CODE_F";
    }
}
