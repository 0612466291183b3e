package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * <p>
 * Failure event for a RestCommentMessage request.
 * </p>
 */
public class RestCommentMessageFailure extends BasicEvent
{
    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public RestCommentMessage getRequest()
    {
        PhpEvent event = this.event;
        // The originating request is held as a PhpEvent; null comes back when it is absent or not
        // a RestCommentMessage.
        if(null != event && event instanceof RestCommentMessage) return (RestCommentMessage)event;
        return null;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "REST_COMMENT_MESSAGE_F";
    }
}
