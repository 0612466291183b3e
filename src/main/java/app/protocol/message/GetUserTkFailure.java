/*
 * Marks failure of a GetUserToken request; getRequest returns the stored event only if it is a
 * GetUserToken.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class GetUserTkFailure extends BasicEvent {

    @Override
    public GetUserToken getRequest() {
        return (event != null && event instanceof GetUserToken) ? (GetUserToken)event : null;
    }

    @Override
    public String getTypeName() {
        return "GET_USER_TK_F";
    }
}
