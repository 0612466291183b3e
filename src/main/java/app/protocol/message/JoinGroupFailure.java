package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to a JoinGroup request.
 *
 *
 * <p>Original binary type name: JOIN_GROUP_F</p>
 */
public class JoinGroupFailure extends BasicEvent
{

    /**
     * No payload; yields null unless the attached request is a JoinGroup, including when none is
     * attached.
     */
    @Override
    public JoinGroup getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof JoinGroup))
        {
            return (JoinGroup)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "JOIN_GROUP_F";
    }
}
