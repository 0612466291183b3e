package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * <p>
 * Failure event for a SendMessage request.
 * </p>
 */
public class SendMessageFailure extends BasicEvent
{
    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public SendMessage getRequest()
    {
        PhpEvent event = this.event;
        // The originating request is held as a PhpEvent; null is returned when it is absent or not
        // a SendMessage.
        if(null != event && event instanceof SendMessage) return (SendMessage)event;
        return null;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "SEND_MESSAGE_F";
    }
}
