/*
 * Wraps an inherited PHP-side event under the type name GET_MENTIONABLES_F, returning it as a
 * GetMentionables when it is one and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetMentionablesRequest extends BasicEvent {
    @Override
    public GetMentionables getRequest() {
        PhpEvent event = this.event;
        if (event != null && event instanceof GetMentionables){
            return (GetMentionables)event;
        }
        else{
            return null;
        }
    }
    @Override
    public String getTypeName() {
        return "GET_MENTIONABLES_F";
    }
}
