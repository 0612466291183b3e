/*
 * Request to create a group, holding a name, a description, a type and a public flag, and
 * converting between these fields and a MessageBuffer. The public setting is kept as the string
 * "ON" or "OFF" so it can be read and written unchanged under the "public" key. The boolean
 * constructor and setPublic produce that string, and isPublic interprets it. writeTo emits the
 * common fields, then the four strings in a fixed order, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CreateGroup extends PhpEvent {

    private String name;

    private String description;

    private String type;

    /**
     * Holds the raw wire value, which after parsing may be null or any string, because parseFields
     * stores whatever arrives.
     */
    private String publicFlag;

    public CreateGroup() {
        super(536870956, false);
    }

    public CreateGroup(MessageBuffer buffer) throws Exception {
        super(536870956, buffer, false);
        this.parseFields(buffer);
    }

    public CreateGroup(String name, String description, String type, boolean isPublic) {
        super(536870956, false);

        this.name = name;

        this.description = description;

        this.type = type;

        if (isPublic) {
            this.publicFlag = "ON";
        } else {
            this.publicFlag = "OFF";
        }
    }

    private void parseFields(final MessageBuffer buffer) throws Exception {

        this.name = buffer.readString("name", null);

        this.description = buffer.readString("description", null);

        this.type = buffer.readString("type", null);

        // Missing keys default to null, so a buffer without "public" leaves publicFlag null and
        // makes isPublic return false.
        this.publicFlag = buffer.readString("public", null);
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isPublic() {
        // Only the exact string "ON" counts as public; "on", "OFF", null or any other value gives
        // false.
        if ("ON".equals(this.publicFlag)) {
            return true;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public String getTypeName() {
        return "CREATE_GROUP";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublic(boolean isPublic) {
        if (isPublic) {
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
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        buffer.writeString("name", this.name);

        buffer.writeString("description", this.description);

        buffer.writeString("type", this.type);

        // The flag goes out as stored, so a parsed value such as "on" is passed on unchanged
        // rather than normalised.
        buffer.writeString("public", this.publicFlag);

        return buffer.flush();
    }
}
