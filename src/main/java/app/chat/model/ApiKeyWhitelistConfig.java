/*
 * Pairs an API key string with a list of integer codes stored under the key
 * phone_prefix_whitelist, and converts the pair between a MessageBuffer, a map and Java fields.
 * Either field may be null. The constructors and read() fill them. toMap() leaves null entries
 * out, while writeTo() hands both fields to the buffer without checking for null. Equality
 * compares both fields and treats null as equal to null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ApiKeyWhitelistConfig extends DataModel
{
    /*
     * api_key
     * phone_prefix_whitelist
     * */
    private String apiKey;
    /**
     * The buffer key for this field is phone_prefix_whitelist, not a name matching the field.
     */
    private List<Integer> enabledCountryCodes;

    public ApiKeyWhitelistConfig()
    {

    }

    /**
     * apiKey is read before the try. If readIntList throws, the exception is dropped and
     * enabledCountryCodes keeps its earlier value, which is null for a new object.
     */
    private void read(MessageBuffer buffer)
    {
        apiKey = buffer.readString("api_key", null);    // Null-able
        try
        {
            enabledCountryCodes = buffer.readIntList("phone_prefix_whitelist", false);

        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof ApiKeyWhitelistConfig)
        {
            ApiKeyWhitelistConfig o = (ApiKeyWhitelistConfig)object;

            // Each field is compared with a null check first, so two objects that both lack a list
            // can still be equal when their keys match.
            return (apiKey == null ? (o.apiKey == null) : apiKey.equals(o.apiKey))
                && (enabledCountryCodes == null ? (o.enabledCountryCodes == null) : enabledCountryCodes.equals(o.enabledCountryCodes));
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(apiKey, enabledCountryCodes);
    }
    /**
     * An entry is added only for a non-null field. An object whose list is null gives a map
     * holding at most api_key.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (apiKey != null)
        {
            map.put("api_key", apiKey);
        }
        if (enabledCountryCodes != null)
        {
            map.put("phone_prefix_whitelist", enabledCountryCodes);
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
    public ApiKeyWhitelistConfig parse(MessageBuffer buffer) throws Exception
    {
        return new ApiKeyWhitelistConfig(buffer);
    }

    public String getApiKey()
    {
        return apiKey;
    }
    public List<Integer> getEnabledCountryCodes()
    {
        return enabledCountryCodes;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "ApiKey : " + apiKey;
        ret += ", EnabledCountryCodes : " + enabledCountryCodes;

        ret += "\n";

        return ret;
    }
    /**
     * Unlike toMap(), this calls both writers without null checks.
     */
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        buffer.writeString("api_key", apiKey);  // Null-able
        buffer.writeCollection("phone_prefix_whitelist", enabledCountryCodes);
    }
    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }
    public void setEnabledCountryCodes(List<Integer> enabledCountryCodes)
    {
        this.enabledCountryCodes = enabledCountryCodes;
    }

    public ApiKeyWhitelistConfig(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * Reads the nested entry under key, as text set as content when serialize is true and
     * otherwise as the current object. read() then finds api_key and phone_prefix_whitelist there.
     */
    public ApiKeyWhitelistConfig(MessageBuffer buffer, String key, boolean serialize) throws Exception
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
    public ApiKeyWhitelistConfig(String apiKey, List<Integer> enabledCountryCodes)
    {
        this.apiKey = apiKey;
        this.enabledCountryCodes = enabledCountryCodes;
    }
}
