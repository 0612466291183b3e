package app.protocol.message;

import app.event.BasicEvent;

public class GiveAccessToLlFailure extends BasicEvent {
    public GiveAccessToLlFailure() {
        super();
    }

    /**
     * Returns original request that caused this failure.
     *
     * @return request that caused this failure
     */
    @Override
    public GiveAccessRequest getRequest() {
        // Returns null when no event is wrapped or it is not a GiveAccessRequest, so callers must
        // check for null.
        if (event != null && event instanceof GiveAccessRequest) {
            return (GiveAccessRequest) event;
        } else {
            return null;
        }
    }

    @Override
    public String getTypeName() {
        return "GIVE_ACCESS_TO_LL_F";
    }

}
