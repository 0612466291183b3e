/*
 * Wraps an inherited PHP-side event under the type name CHECK_ON_PHONE_LOG_F, exposing it as a
 * CheckOnPhoneLog when it is one and as null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CheckOnPhoneLogRequest extends BasicEvent {
    @Override
    public CheckOnPhoneLog getRequest() {
        PhpEvent event = this.event;
        if (event != null && event instanceof CheckOnPhoneLog){
            return (CheckOnPhoneLog)event;
        }
        else{
            return null;
        }
    }
    @Override
    public String getTypeName() {
        return "CHECK_ON_PHONE_LOG_F";
    }
}
