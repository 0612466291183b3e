package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * <p>
 * Failure event for a CheckOnNewsFeed request.
 * </p>
 */
public class CheckOnNewsFeedFailure extends BasicEvent
{
    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public CheckOnNewsFeed getRequest()
    {
        PhpEvent event = this.event;
        // The originating request is held as a PhpEvent; null is returned when it is absent or not
        // a CheckOnNewsFeed.
        if(null != event && event instanceof CheckOnNewsFeed) return (CheckOnNewsFeed)event;
        return null;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "CHECK_ON_NEWS_FEED_F";
    }
}
