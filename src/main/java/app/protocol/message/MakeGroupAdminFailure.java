/*
 * Failure event for a MakeGroupAdminRequest. getRequest returns the stored event cast to that
 * type, or null when there is none or it differs.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class MakeGroupAdminFailure extends BasicEvent {

    // Related requests
    @Override
    public MakeGroupAdminRequest getRequest() {
        if (this.event != null && this.event instanceof MakeGroupAdminRequest)
            return (MakeGroupAdminRequest) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "MAKE_GROUP_ADMIN_F";
    }
}
