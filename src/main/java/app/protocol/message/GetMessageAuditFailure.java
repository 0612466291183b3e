/*
 * Ties a failure event to its originating GetMessageAudit, and getRequest returns null when the
 * stored event is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetMessageAuditFailure extends BasicEvent {
    @Override
    public GetMessageAudit getRequest() {
        final PhpEvent req = this.event;

        if (req == null || !(req instanceof GetMessageAudit)) {
            return null;
        }

        return (GetMessageAudit)req;
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGE_AUDIT_F";
    }
}
