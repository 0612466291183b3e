/*
 * Request with no fields of its own: buildUrl appends the recommended-groups command path to the
 * base URL, and writeTo writes only the base PhpEvent part before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetDiscoverRecommendedGroupsRequest extends PhpEvent {

    public GetDiscoverRecommendedGroupsRequest() {
        super(285212875, false);
    }

    @Override
    public String buildUrl(String baseUrl) {
        return (new StringBuilder()).append(baseUrl).append("/commands/getRecommendedGroups.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public GetDiscoverRecommendedGroupsRequest(MessageBuffer buffer) throws Exception {
        super(285212875, buffer, false);
        readFields(buffer);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_DISCOVER_RECOMMENDED_GROUPS";
    }
}
