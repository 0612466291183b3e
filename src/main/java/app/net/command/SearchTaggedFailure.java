/*
 * Failure reply with no fields; its type name SEARCH_TAGGED_F identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SearchTaggedFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "SEARCH_TAGGED_F";
    }
}
