/*
 * Request that asks for a user, given by email, to be added to a group through a REST endpoint.
 * buildUrl appends a fixed path to the given base. writeTo sends a command name, the API key kept
 * by the superclass, the email and the group, with no common fields. The buffer constructor reads
 * back the key, email and group, but not the command.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestInviteUserToGroupRequest extends PhpEvent {
    private String userEmail;

    public RestInviteUserToGroupRequest() {
        super(536871207, false);
        enabled = (true);
    }

    private void readFields(MessageBuffer b) throws Exception {
        // The API key goes through the inherited setter, so it is stored in superclass state that
        // writeTo later reads with getApiKey.
        setApiKey(b.readString("api_key", null));
        userEmail = b.readString("user_email", null);
        group = b.readString("group", null);
    }

    private String group;

    public String getGroup() {
        return group;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Plain concatenation: a base "B" gives "B/public-api/restful/rest-api.php", and a base
        // ending in "/" gives a double slash.
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // The command name is written first and is never read back by readFields.
        b.writeString("command", "RESTInviteUserToGroup");
        b.writeString("api_key", getApiKey());
        b.writeString("user_email", userEmail);
        b.writeString("group", group);
        return b.flush();
    }

    public RestInviteUserToGroupRequest(MessageBuffer b) throws Exception {
        super(536871207, b, false);
        // Set after super so that it overrides the superclass's value of enabled. The same holds
        // in the other two constructors.
        enabled = (true);
        readFields(b);
    }

    public RestInviteUserToGroupRequest(String userEmail, String group) {
        super(536871207, false);
        enabled = (true);
        this.userEmail = userEmail;
        this.group = group;
    }

    @Override
    public String getTypeName() {
        return "REST_INVITE_USER_TO_GROUP";
    }
}
