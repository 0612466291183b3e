/*
 * Represents the redirect reply to a RestCreateGroup request, holding an optional
 * BackendTopologyConfig under the "data" key. Both constructors set the inherited enabled flag to
 * true after the superclass call, so an instance built empty or from a buffer starts in the same
 * state. writeTo writes only the "data" map when present and does not call writeCommonFields
 * first.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Redirect response to a RestCreateGroup request.
 *
 *
 * <p>Original binary type name: REST_CREATE_GROUP_REDIRECT_DEFAULT_R</p>
 */
public class RestCreateGroupRedirect extends ChannelEvent
{

    private BackendTopologyConfig groupData;

    private void readGroupData(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // An exception while decoding the config is caught and discarded, leaving groupData
            // null.
            groupData = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public RestCreateGroupRedirect()
    {
        super(0x2001011d, false);
        this.enabled = true;
    }

    /**
     * Get groupData as BackendTopologyConfig
     * @return BackendTopologyConfig
     */
    public BackendTopologyConfig getGroupData()
    {
        return groupData;
    }

    @Override
    public RestCreateGroup getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof RestCreateGroup))
        {
            return (RestCreateGroup)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set groupData as BackendTopologyConfig
     * @param data
     */
    public void setGroupData(BackendTopologyConfig data)
    {
        this.groupData = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        // Write groupData
        if (groupData != null)
        {
            // With groupData null the buffer is flushed with nothing written by this method.
            buffer.writeMap("data", groupData.toMap());
        }

        return buffer.flush();
    }

    public RestCreateGroupRedirect(MessageBuffer buffer) throws Exception
    {
        super(0x2001011d, buffer, false);
        this.enabled = true;
        readGroupData(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "REST_CREATE_GROUP_REDIRECT_DEFAULT_R";
    }
}
