package app.protocol.message;

import app.event.BasicEvent;

public class ReadGroupCloudFailure extends BasicEvent {
    public ReadGroupCloudFailure() {
        super();
    }

    /**
     * Returns original request that caused this failure.
     *
     * @return request that caused this failure
     */
    @Override
    public ReadGroupCloudRequest getRequest() {
        // Returns null when no event is wrapped or it is not a ReadGroupCloudRequest, so callers
        // must check for null.
        if (event != null && event instanceof ReadGroupCloudRequest) {
            return (ReadGroupCloudRequest) event;
        } else {
            return null;
        }
    }

    @Override
    public String getTypeName() {
        return "READ_GROUP_CLOUD_F";
    }

}
