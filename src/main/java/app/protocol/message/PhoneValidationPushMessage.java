/*
 * Tags a BasicEvent with the PHONE_VALIDATION_PUSH_F name and exposes its inherited event field
 * typed as PhoneValidationPush.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * <h1>PhoneValidationPushMessage</h1>
 * Produces the <code>PHONE_VALIDATION_PUSH_F</code> event.
 */
public class PhoneValidationPushMessage extends BasicEvent {

  public PhoneValidationPushMessage() {
    super();
  }

  @Override
  public PhoneValidationPush getRequest() {
    // Returns null when the event is unset or of another type, rather than failing on the cast.
    if (this.event!=null && this.event instanceof PhoneValidationPush) return (PhoneValidationPush) this.event;
    return null;
  }

  @Override
  public String getTypeName() {
    return "PHONE_VALIDATION_PUSH_F";
  }
}
