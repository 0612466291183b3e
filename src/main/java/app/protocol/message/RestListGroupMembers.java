/*
 * Request for the member list of one group, posted to the path built by buildUrl. writeTo sends a
 * fixed command name plus the API key and group; the buffer constructor reads back only api_key
 * and group, not the command key. Every constructor sets the inherited enabled flag to true.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestListGroupMembers extends PhpEvent {

    /**
     * Group ID
     */
    private String group;

    public RestListGroupMembers(){
    	super(536871216, false);
    	enabled = true;
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("api_key", null));
        group = buffer.readString("group", null);
    }

    /**
     * @return Group ID
     */
    public String getGroup() {
        return group;
    }

    /**
     * @param group Group ID
     */
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Plain concatenation: a baseUrl of "base" yields "base/public-api/restful/rest-api.php",
        // and a trailing slash on baseUrl is kept, giving a double slash.
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        buffer.writeString("command", "RESTListGroupMembers");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("group", group);
        return buffer.flush();
    }

    public RestListGroupMembers(final MessageBuffer buffer) throws Exception {
        super(536871216, buffer, false);
        enabled = true;
        readFields(buffer);
    }

    /**
     * @param group Group ID
     */
    public RestListGroupMembers(String group) {
        super(536871216, false);
        enabled = true;
        this.group = group;
    }

    @Override
    public String getTypeName() {
        return "REST_LIST_GROUP_MEMBERS";
    }
}
