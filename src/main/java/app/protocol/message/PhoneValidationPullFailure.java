/*
 * Failure event whose getRequest returns the wrapped event as a PhoneValidationPullRequest, or
 * null when it is absent or of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class PhoneValidationPullFailure extends BasicEvent {
    @Override
    public PhoneValidationPullRequest getRequest() {
        return (event != null && event instanceof PhoneValidationPullRequest) ? (PhoneValidationPullRequest) event : null;
    }

    @Override
    public String getTypeName() {
        return "PHONE_VALIDATION_PULL_F";
    }
}
