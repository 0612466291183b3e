/*
 * Wraps a single Call2 profile kept under the key "phonecall_profile" and moves it between a
 * MessageBuffer and a Map. Reading goes through readFields, called from the buffer constructors,
 * and writing goes through writeFields, serialize and toMap. Both writing paths skip the profile
 * when it is null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneCallEvent extends DataModel
{
    public PhoneCallEvent() {}

    private Call2 phoneCallProfile;

    public void setPhoneCallProfile(Call2 phoneCallProfile)
    {
        this.phoneCallProfile = phoneCallProfile;
    }

    private void readFields(MessageBuffer buffer)
    {
        // If Call2 cannot be built from the buffer, the error is dropped and the event ends up
        // with no profile, so a successful construction does not mean a profile was found.
        try
        {
            phoneCallProfile = new Call2(buffer, "phonecall_profile", false);
        }
        catch(Exception e)
        { /* Ignore */ }
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        else if(object instanceof PhoneCallEvent)
        {
            PhoneCallEvent that = (PhoneCallEvent) object;
            // Only the profile decides equality, so two events that both lack one are equal;
            // hashCode hashes the same single field.
            return (this.phoneCallProfile == null) ? that.phoneCallProfile == null : this.phoneCallProfile.equals(that.phoneCallProfile);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(phoneCallProfile);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        if(phoneCallProfile != null)
        {
            mapValue.put("phonecall_profile", phoneCallProfile.toMap());
        }

        return mapValue;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public PhoneCallEvent parse(MessageBuffer buffer) throws Exception
    {
        return new PhoneCallEvent(buffer);
    }

    public Call2 getPhoneCallProfile()
    {
        return this.phoneCallProfile;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        stringValue += "PhoneCall : " + phoneCallProfile;
        stringValue += "\n";
        return stringValue;
    }

    /**
     * With no profile nothing is written, and serialize then returns the buffer's text without any
     * addition from this event.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        if(phoneCallProfile != null)
        {

            buffer.writeMap("phonecall_profile", phoneCallProfile.toMap());
        }
    }

    public PhoneCallEvent(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * Points a copy of buffer at the member objectName, as text content when objectArray is true
     * or as the current object when false, then reads the profile from that copy.
     */
    public PhoneCallEvent(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
    {
        MessageBuffer bufferCopy = buffer.copy();

        if(objectArray)
        {
            bufferCopy.setContent(buffer.readText(objectName));
        }
        else
        {
            bufferCopy.setCurrent(buffer.readObject(objectName));
        }

        readFields(bufferCopy);
    }

    public PhoneCallEvent(Call2 phoneCallProfile)
    {
        this.phoneCallProfile = phoneCallProfile;
    }
}
