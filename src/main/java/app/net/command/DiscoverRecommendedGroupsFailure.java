/*
 * Adds nothing to RequestMessage but the fixed type name GET_DISCOVER_RECOMMENDED_GROUPS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class DiscoverRecommendedGroupsFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "GET_DISCOVER_RECOMMENDED_GROUPS_F";
    }
}
