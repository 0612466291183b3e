/*
 * A RequestMessage whose only behaviour is reporting the type name ADD_TO_CLOUD_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class AddToCloudFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "ADD_TO_CLOUD_F";
    }
}
