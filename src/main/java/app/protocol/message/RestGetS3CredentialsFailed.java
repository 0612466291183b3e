/*
 * Failure reply that returns its inherited event as a GetS3CredentialsCommand when it is one, and
 * null when the event is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RestGetS3CredentialsFailed extends BasicEvent {

    @Override
    public GetS3CredentialsCommand getRequest() {
        PhpEvent request = this.event;
        if (request != null && request instanceof GetS3CredentialsCommand) {
            return ((GetS3CredentialsCommand) request);
        }
        return null;
    }
    
    @Override
    public String getTypeName() {
        return "REST_GET_S3_CREDENTIALS_F";
    }
}
