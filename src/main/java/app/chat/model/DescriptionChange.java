/*
 * Records a description change as new and old text. The two values travel under the keys
 * "new_desc" and "old_desc" in a MessageBuffer and in the map from toMap. The buffer constructors
 * delegate to readFields, and the keyed one first moves a single nested value, as text or as an
 * object, into a copy of the buffer. Equality and hashing cover both strings.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DescriptionChange extends DataModel
{
    private String newDescription;
    private String oldDescription;

    public DescriptionChange()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        // These keys must match the ones in writeFields and toMap. Changing one place alone would
        // break reading back what was written.
        newDescription = buffer.readString("new_desc", null);
        oldDescription = buffer.readString("old_desc", null);
    }
    
    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof DescriptionChange) 
        {
            DescriptionChange that = (DescriptionChange) object;

            // Strings are compared slot by slot, so a change from "a" to "b" is not equal to a
            // change from "b" to "a".
            return (newDescription == null ? that.newDescription == null : newDescription.equals(that.newDescription)) && (oldDescription == null ? that.oldDescription == null : oldDescription.equals(that.oldDescription));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(newDescription, oldDescription);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        // Null strings are left out. A change with only a new description of "x" yields the
        // one-entry map {new_desc=x}.
        if(newDescription != null)
        {
            mp.put("new_desc", newDescription);
        }
        if(oldDescription != null)
        {
            mp.put("old_desc", oldDescription);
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
    public DescriptionChange parse(final MessageBuffer buffer) throws Exception
    {
        return new DescriptionChange(buffer);
    }

    public java.lang.String getNewDescription()
    {
        return newDescription;
    }


    public java.lang.String getOldDescription()
    {
        return oldDescription;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "TheNewDescription : " + newDescription;
        out += ", TheOldDescription : " + oldDescription;
        return out + "\n";
    }

    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        // Both keys are written even when their value is null, which differs from toMap's
        // skip-if-null rule.
        buffer.writeString("new_desc", newDescription);
        buffer.writeString("old_desc", oldDescription);
    }


    public void setNewDescription(final java.lang.String theNewDescription)
    {
        this.newDescription = theNewDescription;
    }


    public void setOldDescription(final java.lang.String theOldDescription)
    {
        this.oldDescription = theOldDescription;
    }


    public DescriptionChange(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public DescriptionChange(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        final MessageBuffer buf = theBuffer.copy();
        // When serialized is true, the keyed value is parsed as text. Otherwise it is taken as an
        // embedded object and set as the copy's current object.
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

    /**
     * The arguments come in new-then-old order, matching the field order. Swapping them still
     * compiles but records the reverse change.
     */
    public DescriptionChange(final java.lang.String theNewDescription, final java.lang.String theOldDescription)
    {
        this.newDescription = theNewDescription;
        this.oldDescription = theOldDescription;
    }

}
