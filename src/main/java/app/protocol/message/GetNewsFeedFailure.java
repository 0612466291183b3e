/*
 * Failure message that casts its inherited event to GetNewsFeed when it is one, returns null
 * otherwise, and supplies its type name.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetNewsFeedFailure extends BasicEvent {

    @Override
    public GetNewsFeed getRequest() {
        PhpEvent req = event;
        if (req == null) { return null; }
        if (req instanceof GetNewsFeed) { return (GetNewsFeed)req; }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_NEWS_FEED_F";
    }
}
