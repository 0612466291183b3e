/*
 * Failure event for a LikeMessageRequest. getRequest returns the stored event cast to that type,
 * or null when it is missing or of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class LikeMessageFailure extends BasicEvent {

    // Related requests
    @Override
    public LikeMessageRequest getRequest() {
        if (this.event != null && this.event instanceof LikeMessageRequest)
            return (LikeMessageRequest) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "LIKE_MESSAGE_F";
    }
}
