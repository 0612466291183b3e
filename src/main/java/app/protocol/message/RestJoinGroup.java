/*
 * Builds a REST request to join a group, sent as a "RESTJoinGroup" command with the API key and
 * the group name. buildUrl appends a fixed script path to the given base, and each of the three
 * constructors sets the inherited enabled flag to true. readFields reads the same "api_key" and
 * "group" keys that writeTo writes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Rest request to join group.
 *
 *
 * <p>Original binary type name: REST_JOIN_GROUP</p>
 */
public class RestJoinGroup extends PhpEvent
{
    private String group;

    private void readFields(final MessageBuffer buffer) throws Exception
    {
        // The API key goes through the inherited setter, so writeTo reads it back with getApiKey
        // rather than from a field in this class.
        setApiKey(buffer.readString("api_key", null));
        group = buffer.readString("group", null);
    }

    public RestJoinGroup()
    {
        super(0x2000012a, false);
        this.enabled = true;
    }

    /**
     * Get group as String
     * @return String
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Set group as String
     * @param group
     */
    public void setGroup(String group)
    {
        this.group = group;
    }

    @Override
    public String buildUrl(String baseUrl)
    {
        // The path is appended verbatim, so a base that already ends in a slash yields a doubled
        // slash.
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("command", "RESTJoinGroup");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("group", group);
        return buffer.flush();
    }

    public RestJoinGroup(MessageBuffer buffer) throws Exception
    {
        super(0x2000012a, buffer, false);
        this.enabled = true;
        readFields(buffer);
    }

    public RestJoinGroup(String group)
    {
        super(0x2000012a, false);
        this.enabled = true;
        this.group = group;
    }

    @Override
    public String getTypeName()
    {
        return "REST_JOIN_GROUP";
    }
}
