/*
 * Field-less failure message identified only by its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetD3InstructionsFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "GET_D3_INSTRUCTIONS_F";
    }
}
