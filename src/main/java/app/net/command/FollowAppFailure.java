package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Failure reply to a request to follow a business app.
 */
public class FollowAppFailure extends RequestMessage {

    /**
     * Carries no fields; the type name alone marks the failed follow.
     */
    @Override
    public String getTypeName() {
        return "FOLLOW_APP_F";
    }
}
