package app.net.command;

import app.api.contract.RequestMessage;

/**
 * informs the client that the GetDiscoverNoveltiesGroups operation failed
 */
public class GetDiscoverNoveltiesGroupsFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "GET_DISCOVER_NOVELTIES_GROUPS_F";
    }
}
