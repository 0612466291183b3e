package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Sent from the server to the client at start session after a failure
 * retrieving the list of countries.
 */
public class GetCountryListFailure extends RequestMessage {

    /**
     * Carries no fields; the type name alone identifies this failure.
     */
    @Override
    public String getTypeName() {
        return "GET_COUNTRY_LIST_F";
    }
}
