/*
 * Failure event for a message-audit fetch, giving typed access to the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RestGetMessageAuditFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "REST_GET_MESSAGE_AUDIT_F";
    }

    @Override
    public GetMessageAuditRequest getRequest() {
        final PhpEvent request = this.event;
        // Returns null unless the inherited event field holds a GetMessageAuditRequest.
        if ((request != null) && (request instanceof GetMessageAuditRequest)) {
            return (GetMessageAuditRequest) request;
        }
        return null;
    }
}
