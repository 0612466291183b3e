package app.net.command;

import app.api.contract.RequestMessage;

/**
 * A RequestMessage that only supplies the type name SET_PROFILE_PIC_F.
 */
public class SetProfilePicFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "SET_PROFILE_PIC_F";
    }
}
