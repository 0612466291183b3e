/*
 * Failure event for updating a channel by token, giving typed access to the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class UpdateChannelByTokenFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "UPDATE_CHANNEL_BY_TOKEN_F";
    }

    @Override
    public UpdateChannelByTokenRequest getRequest() {
        final PhpEvent request = this.event;
        // Null unless the inherited event field holds an UpdateChannelByTokenRequest.
        if ((request != null) && (request instanceof UpdateChannelByTokenRequest)) {
            return (UpdateChannelByTokenRequest) request;
        }
        return null;
    }
}
