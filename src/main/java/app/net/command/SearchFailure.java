/*
 * Request message with no fields whose only behaviour is the type name SEARCH_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SearchFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "SEARCH_F";
    }
}
