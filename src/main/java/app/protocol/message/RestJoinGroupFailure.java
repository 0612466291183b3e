/*
 * Signals that a RestJoinGroup request failed; getRequest returns the stored event only when it is
 * a RestJoinGroup, otherwise null.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class RestJoinGroupFailure extends BasicEvent {

    @Override
    public RestJoinGroup getRequest() {
        return (event != null && event instanceof RestJoinGroup) ? (RestJoinGroup)event : null;
    }

    @Override
    public String getTypeName() {
        return "REST_JOIN_GROUP_F";
    }
}
