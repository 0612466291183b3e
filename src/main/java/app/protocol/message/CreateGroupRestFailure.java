/*
 * Ties a failure event to its originating RestCreateGroup, and getRequest returns null when the
 * stored event is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CreateGroupRestFailure extends BasicEvent {
    @Override
    public RestCreateGroup getRequest() {
        final PhpEvent req = this.event;

        if (req == null || !(req instanceof RestCreateGroup)) {
            return null;
        }

        return (RestCreateGroup)req;
    }

    @Override
    public String getTypeName() {
        return "REST_CREATE_GROUP_F";
    }
}
