/*
 * Confirms a RemoveLaceMarker request and may carry a Markers payload under the "data" key. The
 * buffer constructor reads the superclass part first and then the markers. writeTo writes the
 * common fields, then the markers as a map if set, then flushes. getRequest narrows the linked
 * request to RemoveLaceMarker or returns null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.Markers;
import app.event.ChannelEvent;

/**
 * Confirm removal of LACE.
 *
 *
 * <p>Original binary type name: REMOVE_LACE_MARKER_OK_DEFAULT_R</p>
 */
public class RemoveLaceMarkerOk extends ChannelEvent
{

    private Markers markerData;

    private void readMarkerData(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // Errors while building Markers are caught and ignored, so markerData stays null when
            // "data" is missing or malformed.
            markerData = new Markers(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public RemoveLaceMarkerOk()
    {
        super(0x2000016a, false);
    }

    /**
     * Get markerData as Markers
     * @return Markers
     */
    public Markers getMarkerData()
    {
        return markerData;
    }

    @Override
    public RemoveLaceMarker getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof RemoveLaceMarker))
        {
            return (RemoveLaceMarker)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set markerData as Markers
     * @param data
     */
    public void setMarkerData(Markers data)
    {
        this.markerData = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write markerData
        if (markerData != null)
        {
            // Only written when set; a null markerData produces a message without a "data" entry.
            buffer.writeMap("data", markerData.toMap());
        }

        return buffer.flush();
    }

    public RemoveLaceMarkerOk(MessageBuffer buffer) throws Exception
    {
        super(0x2000016a, buffer, false);
        readMarkerData(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "REMOVE_LACE_MARKER_OK_DEFAULT_R";
    }
}
