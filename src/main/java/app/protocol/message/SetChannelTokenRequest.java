/*
 * Wraps an inherited PHP-side event under the type name SET_CHANNEL_TOKEN_F, returning it as a
 * SetChannelToken when it is one and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class SetChannelTokenRequest extends BasicEvent {
    @Override
    public SetChannelToken getRequest() {
        PhpEvent event = this.event;
        if (event != null && event instanceof SetChannelToken){
            return (SetChannelToken)event;
        }
        else{
            return null;
        }
    }
    @Override
    public String getTypeName() {
        return "SET_CHANNEL_TOKEN_F";
    }
}
