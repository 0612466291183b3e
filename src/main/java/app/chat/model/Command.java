/*
 * Represents a command as a type string plus a list of string parameters. Both are read from and
 * written to a MessageBuffer under "type" and "params", and both are also exposed as a map. The
 * buffer constructors route through readFields, and the keyed one reads from one nested entry held
 * in a copied buffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Command extends DataModel
{
    private String type;
    private List<String> params;

    public Command()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        type = buffer.readString("type", null);
        try 
        {
            // If reading the parameter list throws, params stays null while type has already been
            // set.
            params = buffer.readStringList("params", false);
        } 
        catch(Exception e){}
    }
    
    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof Command) 
        {
            Command that = (Command) object;

            // List.equals is order-sensitive, so commands whose params hold the same values in
            // another order are not equal.
            return (type == null ? that.type == null : type.equals(that.type)) && (params == null ? that.params == null : params.equals(that.params));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(type, params);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        if(type != null)
        {
            mp.put("type", type);
        }
        if(params != null)
        {
            // The params list itself goes into the map, not a copy, so later changes to the list
            // also show in the map.
            mp.put("params", params);
        }
        return mp;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Command parse(final MessageBuffer buffer) throws Exception
    {
        return new Command(buffer);
    }

    public List<String> getParams()
    {
        return params;
    }


    public String getType()
    {
        return type;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "Type : " + type;
        out += ", Params : " + params;
        return out + "\n";
    }

    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        buffer.writeString("type", type);
        // Both keys are written even when their values are null, unlike toMap, which leaves null
        // fields out.
        buffer.writeCollection("params", params);
    }

    /**
     * The caller's list is stored as given, so changes made to it afterwards change this command
     * too.
     */
    public void setParams(final List<java.lang.String> params)
    {
        this.params = params;
    }


    public void setType(final java.lang.String type)
    {
        this.type = type;
    }


    public Command(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public Command(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        // The nested entry is read into a copy, so the caller's buffer is not given new content or
        // a new current object.
        final MessageBuffer buf = theBuffer.copy();
        if (serialized) 
        {
            buf.setContent(theBuffer.readText(key));
        } 
        else 
        {
            buf.setCurrent(theBuffer.readObject(key));
        }
        this.readFields(buf);
    }

    public Command(final java.lang.String type, final List<java.lang.String> params)
    {
        this.type = type;
        this.params = params;
    }

}
