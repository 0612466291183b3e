/*
 * REST command that creates a group from a name, description, type and public flag. The flag is
 * kept as the string "ON" or "OFF" and exposed as a boolean. Each constructor sets enabled to
 * true. Decoding reads the API key from "api_key" and then the four fields. Encoding writes a
 * fixed command name, the API key and the four fields, without calling writeCommonFields. buildUrl
 * points at the restful endpoint.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestCreateGroup extends PhpEvent {

    private String description;
    private String name;
    private String type;
    /**
     * Raw value under the key "public". After decoding it can be any string or null, not only ON
     * or OFF.
     */
    private String publicFlag;

    public RestCreateGroup() {
        super(536871195, false);
        enabled = true;
    }

    private void readFields(final MessageBuffer messagePayload) throws Exception {
        setApiKey(messagePayload.readString("api_key",null));
        name = messagePayload.readString("name",null);
        description = messagePayload.readString("description",null);
        type = messagePayload.readString("type",null);
        publicFlag = messagePayload.readString("public",null);
    }

    public String getDescription() {
        return description;
    }

    /**
     * The match is exact, so a decoded "on" in lowercase, any other text, or null gives false.
     */
    public boolean isPublic() {
        if ("ON".equals(publicFlag)) {
            return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Always stores one of the two strings, so a flag set here survives writeTo and reads back the
     * same through isPublic.
     */
    public void setPublic(boolean publicFlag) {
        if (publicFlag) {
            this.publicFlag = "ON";
        } else {
            this.publicFlag = "OFF";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String buildUrl(final String baseUrl) {
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        messagePayload.writeString("command", "RESTCreateGroup");
        messagePayload.writeString("api_key", getApiKey());
        messagePayload.writeString("name", name);
        messagePayload.writeString("description", description);
        messagePayload.writeString("type", type);
        // The stored string is sent unchanged, so a decoded value that is neither ON nor OFF is
        // re-encoded exactly as it was received.
        messagePayload.writeString("public", publicFlag);
        return messagePayload.flush();
    }

    public RestCreateGroup(MessageBuffer messagePayload) throws Exception {
        super(536871195, messagePayload, false);
        enabled = true;
        readFields(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "REST_CREATE_GROUP";
    }

    /**
     * The boolean is mapped with the same ON/OFF rule as setPublic. No API key is set here, so
     * setApiKey is needed before writeTo.
     */
    public RestCreateGroup(String name, String description, String type, boolean publicFlag) {
        super(536871195, false);
        enabled = true;
        this.name = name;
        this.description = description;
        this.type = type;
        if (publicFlag) {
            this.publicFlag = "ON";
        } else {
            this.publicFlag = "OFF";
        }
    }
}
