/*
 * A failure event with no fields of its own. getRequest returns the inherited event when it is a
 * TopologyRequest and null otherwise.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class GetTopologyFailure extends BasicEvent {
    public GetTopologyFailure() {
        super();
    }

    @Override
    public TopologyRequest getRequest() {
        if (event != null && event instanceof TopologyRequest) {
            return (TopologyRequest) event;
        } else {
            return null;
        }
    }

    @Override
    public String getTypeName() {
        return "GET_TOPOLOGY_F";
    }
}
