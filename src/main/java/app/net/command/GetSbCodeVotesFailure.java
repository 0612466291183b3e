/*
 * Failure message that adds only its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetSbCodeVotesFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "GET_SB_CODE_VOTES_F";
    }
}
