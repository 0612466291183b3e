/*
 * Carries a nested Region under backend_topology and an active datacenter string, and converts
 * them between a MessageBuffer, a map and Java fields. read() builds the Region through its keyed
 * buffer constructor. The Region is written back as its toMap() result under the same key, so both
 * classes must agree on that map form. toMap() leaves out null fields, and writeTo() skips the
 * Region when it is null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BackendTopologyConfig extends DataModel
{
    /*
     * backend_topology
     * active_datacenter
     * */
    private Region backendTopology;
    private String activeDatacenter;

    public BackendTopologyConfig()
    {

    }

    /**
     * If building the Region throws, the exception is dropped and backendTopology keeps its
     * earlier value. activeDatacenter is outside the try, so it is still read after such a
     * failure.
     */
    private void read(MessageBuffer buffer)
    {
        try
        {
            backendTopology = new Region(buffer, "backend_topology", false);
        }
        catch (Exception e)
        {
        }
        activeDatacenter = buffer.readString("active_datacenter", null);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof BackendTopologyConfig)
        {
            BackendTopologyConfig o = (BackendTopologyConfig)object;

            // The Region is compared with its own equals(), so the result depends on how Region
            // defines equality.
            return (backendTopology == null ? (o.backendTopology == null) : backendTopology.equals(o.backendTopology))
                && (activeDatacenter == null ? (o.activeDatacenter == null) : activeDatacenter.equals(o.activeDatacenter));
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(backendTopology, activeDatacenter);
    }
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (backendTopology != null)
        {
            // Stores the Region's map form, not the Region object, so the returned map holds only
            // maps, strings and similar values.
            map.put("backend_topology", backendTopology.toMap());
        }
        if (activeDatacenter != null)
        {
            map.put("active_datacenter", activeDatacenter);
        }

        return map;
    }
    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        writeTo(buffer);

        return buffer.toString();
    }
    @Override
    public BackendTopologyConfig parse(MessageBuffer buffer) throws Exception
    {
        return new BackendTopologyConfig(buffer);
    }

    public String getActiveDatacenter()
    {
        return activeDatacenter;
    }
    public Region getBackendTopology()
    {
        return backendTopology;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "BackendTopology : " + backendTopology;
        ret += ", ActiveDatacenter : " + activeDatacenter;

        ret += "\n";

        return ret;
    }
    /**
     * The Region is written as a map and only when present. activeDatacenter is written even when
     * it is null.
     */
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        if (backendTopology != null)
        {
            buffer.writeMap("backend_topology", backendTopology.toMap());
        }
        buffer.writeString("active_datacenter", activeDatacenter);
    }
    public void setActiveDatacenter(String activeDatacenter)
    {
        this.activeDatacenter = activeDatacenter;
    }
    public void setBackendTopology(Region backendTopology)
    {
        this.backendTopology = backendTopology;
    }

    public BackendTopologyConfig(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * Reads the nested entry under key, as text when serialize is true and otherwise as the
     * current object. read() then looks up backend_topology and active_datacenter inside it.
     */
    public BackendTopologyConfig(MessageBuffer buffer, String key, boolean serialize) throws Exception
    {
        MessageBuffer subBuffer = buffer.copy();

        if (serialize)
        {
            subBuffer.setContent(buffer.readText(key));
        }
        else
        {
            subBuffer.setCurrent(buffer.readObject(key));
        }

        read(subBuffer);
    }
    public BackendTopologyConfig(Region backendTopology, String activeDatacenter)
    {
        this.backendTopology = backendTopology;
        this.activeDatacenter = activeDatacenter;
    }
}
