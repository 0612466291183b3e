/*
 * Builds a command request with type code 536871049 that sends a group identifier and a profile
 * picture string to a fixed command path under a given base URL. The API key travels under the
 * "channel" key, both when read from a buffer and when written, alongside the fixed command name
 * updateGroupProfilePic.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class UpdateGroupProfilePicRequest extends PhpEvent {
    private String group;
    private String profilePic;
    private void readFields(final MessageBuffer buffer) throws Exception {
        // The "channel" value becomes the inherited API key, mirroring what writeTo sends.
        setApiKey(buffer.readString("channel", null));
        this.group = buffer.readString("group", null);
        // The picture is kept as the raw string from "pic_b64"; nothing here decodes it.
        this.profilePic = buffer.readString("pic_b64", null);
    }
    public String getProfilePic() {
        return this.profilePic;
    }
    public String getGroup() {
        return this.group;
    }
    public void setProfilePic(final String profilePic) {
        this.profilePic = profilePic;
    }
    public void setGroup(final String sbcode) {
        this.group = sbcode;
    }

    @Override
   public String buildUrl(String baseUrl) {
	   return baseUrl + "/public-api/commands/command-api.php";
   }

   /**
    * Writes only channel, command, group and pic_b64, with no shared common fields.
    */
   @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "updateGroupProfilePic");
        buffer.writeString("group", this.group);
        buffer.writeString("pic_b64", this.profilePic);
        return buffer.flush();
    }
    /**
     * Default constructor.
     */
    public UpdateGroupProfilePicRequest() {
        super(536871049, true);
    }
    /**
     * Constructor from JSON data
     */
    public UpdateGroupProfilePicRequest(final MessageBuffer buffer) throws Exception {
        super(536871049, buffer, true);
        readFields(buffer);
    }
    /**
     * Constructor from provided data.
     */
    public UpdateGroupProfilePicRequest(final String sbcode, final String profilePic) {
        // All three constructors pass true to the superclass.
        super(536871049, true);
        this.group = sbcode;
        this.profilePic = profilePic;
    }
    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_PIC";
    }
}
