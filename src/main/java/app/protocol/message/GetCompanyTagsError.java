/*
 * Failure reply for a GetCompanyTagsRequest with no payload of its own; getRequest returns the
 * inherited event only when it has that type, else null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetCompanyTagsError extends BasicEvent {

    @Override
    public GetCompanyTagsRequest getRequest() {
        PhpEvent tmp = this.event;
        if (tmp != null && tmp instanceof GetCompanyTagsRequest) {
            return (GetCompanyTagsRequest) tmp;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_COMPANY_TAGS_F";
    }
}
