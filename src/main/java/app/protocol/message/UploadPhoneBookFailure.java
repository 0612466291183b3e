/*
 * Failure event that gives its stored request as an UploadPhoneBookRequest, with null for a
 * missing request or one of another type, and a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class UploadPhoneBookFailure extends BasicEvent {

    @Override
    public UploadPhoneBookRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof UploadPhoneBookRequest) {
            return (UploadPhoneBookRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_PHONE_BOOK_F";
    }
}
