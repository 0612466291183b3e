package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds an sbcode with a list of message entries and a list of metadata entries</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class BatchMessage extends DataModel {
    public BatchMessage() {
        super();
    }

    public BatchMessage(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    // The messages are parsed through a fresh Message2 instance. Every metadata entry is read with
    // an AckOkResult instance as the element model, even though the field is typed
    // List<DataModel>.
    private void readFields(final MessageBuffer buffer) {
        this.sbcode = buffer.readString("sbcode", null);
        this.messages = new Message2().readListMaybeSerialized(buffer, "messages", false);
        this.metadatas = readObjectList(buffer, "metadatas", new EventFactory());
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("sbcode", this.sbcode);
        // Both lists are passed to toMapList even when null, whereas toMap leaves null lists out.
        buffer.writeCollection("messages", toMapList(this.messages));
        buffer.writeCollection("metadatas", toMapList(this.metadatas));
    }

    /** Construct a batch message from an sbcode, a list of
     * message entries and a list of metadata entries */
    public BatchMessage(final String sbcode, final List<Message2> messages, final List<DataModel> metadatas) {
        // Both lists are stored by reference. Later changes to the caller's lists show through in
        // this object, and the reverse is also true.
        this.sbcode = sbcode;
        this.messages = messages;
        this.metadatas = metadatas;
    }

    /** Construct a batch message object from a given buffer, key and whether the buffer data is from string or buffer object */
    public BatchMessage(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // sbcode value
    private String sbcode;

    // message entries
    private List<Message2> messages;

    // metadata entries
    private List<DataModel> metadatas;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof BatchMessage) {
            final BatchMessage that = (BatchMessage) object;
            // List.equals is order-sensitive and compares element by element. The same entries in
            // a different order make the batches unequal.
            return (this.sbcode == null ? that.sbcode == null : this.sbcode.equals(that.sbcode)) &&
            (this.messages == null ? that.messages == null : this.messages.equals(that.messages)) &&
            (this.metadatas == null ? that.metadatas == null : this.metadatas.equals(that.metadatas));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode, messages, metadatas);
    }

    @Override
    public String toString() {
        return "Sbcode : " + this.sbcode + ", Messages : " + this.messages + ", Metadatas : " + this.metadatas + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (this.sbcode != null) map.put("sbcode", this.sbcode);
        if (this.messages != null) map.put("messages", toMapList(this.messages));
        if (this.metadatas != null) map.put("metadatas", toMapList(this.metadatas));
        return map;
    }

    @Override
    public BatchMessage parse(MessageBuffer buffer) throws Exception {
        return new BatchMessage(buffer);
    }

    /** Sbcode of the batch */
    public String getSbcode() {
        return this.sbcode;
    }

    /** Set the sbcode of the batch */
    public void setSbcode(final String value) {
        this.sbcode = value;
    }

    /** List of message entries */
    public List<Message2> getMessages() {
        // Returns the stored list itself, not a copy, so changes to it alter this batch.
        return this.messages;
    }

    /** Set the list of message entries */
    public void setMessages(final List<Message2> value) {
        this.messages = value;
    }

    /** List of metadata entries */
    public List<DataModel> getMetadatas() {
        return this.metadatas;
    }

    /** Set the list of metadata entries */
    public void setMetadatas(final List<DataModel> value) {
        this.metadatas = value;
    }

}
