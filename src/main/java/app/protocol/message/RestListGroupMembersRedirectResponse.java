package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <p>
 * Redirect response to a RestListGroupMembers request; the payload under "data" holds the backend topology.
 * </p>
 */
public class RestListGroupMembersRedirectResponse extends ChannelEvent
{
    private BackendTopologyConfig payload;
    
    public RestListGroupMembersRedirectResponse()
    {
        super(536936754, false);
        // Both constructors set enabled and use the same id, so built and parsed instances agree.
        enabled = true;
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry leaves payload null rather than aborting
        // construction.
        try { payload = new BackendTopologyConfig(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public BackendTopologyConfig getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public RestListGroupMembers getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not a RestListGroupMembers.
        if(null != request && request instanceof RestListGroupMembers) return (RestListGroupMembers)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final BackendTopologyConfig data)
    {
        this.payload = data;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // Only "data" is written, with no common fields; a null payload produces no entries before
        // the flush.
        BackendTopologyConfig payload = this.payload;
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public RestListGroupMembersRedirectResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536936754, buffer, false);
        enabled = true;
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "REST_LIST_GROUP_MEMBERS_REDIRECT_DEFAULT_R";
    }
}
