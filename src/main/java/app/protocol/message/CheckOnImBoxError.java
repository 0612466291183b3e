/*
 * Failure reply tied to a CheckOnImBoxRequest; it adds no fields and only narrows the inherited
 * event to that request type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CheckOnImBoxError extends BasicEvent {

    @Override
    public CheckOnImBoxRequest getRequest() {
        PhpEvent tmp = this.event;
        if (tmp != null && tmp instanceof CheckOnImBoxRequest) {
            return (CheckOnImBoxRequest) tmp;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_IM_BOX_F";
    }
}
