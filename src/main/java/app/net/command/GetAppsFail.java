/*
 * Failure message adding only its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetAppsFail extends RequestMessage {
    @Override
    public String getTypeName() {
        return "GET_APPS_F";
    }
}
