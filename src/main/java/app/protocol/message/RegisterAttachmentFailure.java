/*
 * Reports a failed attachment registration; getRequest narrows the stored event to
 * RegisterAttachment and gives null when the event is missing or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RegisterAttachmentFailure extends BasicEvent {
    @Override
    public RegisterAttachment getRequest() {
        PhpEvent e = this.event;
        if (e != null && e instanceof RegisterAttachment) {
            return (RegisterAttachment)e;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REGISTER_ATTACHMENT_F";
    }
}
