/*
 * A RequestMessage that only supplies the type name GET_D3_TARGETS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetD3TargetsFailure extends RequestMessage
{
    @Override
    public String getTypeName()
    {
        return "GET_D3_TARGETS_F";
    }
}
