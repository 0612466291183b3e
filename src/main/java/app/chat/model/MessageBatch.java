/*
 * Groups a code with a list of Message2 objects and a list of metadata models, and converts the
 * whole batch to and from a MessageBuffer or a map. readFields fills the three fields from buffer
 * keys. It passes the message list to Message2's list reader and the metadata list to
 * readObjectList with a MessageParser. writeFields and toMap turn both lists into maps through
 * DataModel.toMapList. equals and hashCode cover all three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageBatch extends DataModel {
    private String sbcode;
    /**
     * Compared with List.equals, so the same messages in a different order make a different batch.
     */
    private List<Message2> messages;
    /**
     * Typed with the base DataModel; readFields fills it through a MessageParser, and the setter
     * accepts any DataModel list.
     */
    private List<DataModel> metadatas;

    public MessageBatch() {

    }

    private void readFields(MessageBuffer b) {
        sbcode = b.readString("sbcode", null);
        // A new Message2 is created only to call its list reader and is not kept.
        messages = (new Message2()).readListMaybeSerialized(b, "messages", false);
        metadatas = readObjectList(b, "metadatas", new MessageParser());
    }
    /**
     * Verifies equality of two objects
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageBatch)) {
            return false;
        }
        // bcz. we already checked for instance
        MessageBatch other = (MessageBatch) o;
        // Each field matches when both are null or equal by equals, and the two lists are compared
        // element by element in order.
        return (sbcode == null ?
                other.sbcode == null :
                sbcode.equals(other.sbcode))
                && (messages == null ?
                other.messages == null :
                messages.equals(other.messages))
                && (metadatas == null ?
                other.metadatas == null :
                metadatas.equals(other.metadatas));
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode, messages, metadatas);
    }
    /**
     * Mapping all the fields to map
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> m = new HashMap<>();
        if (sbcode != null) m.put("sbcode", sbcode);
        // Both lists become lists of maps, and each is left out when null.
        if (messages != null) m.put("messages", DataModel.toMapList(messages));
        if (metadatas != null) m.put("metadatas", DataModel.toMapList(metadatas));

        return m;
    }

    /**
     * Creates and returns the serialized object
     */
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }

    @Override
    public MessageBatch parse(MessageBuffer b) throws Exception {
        return new MessageBatch(b);
    }

    public List<Message2> getMessages() {
        return messages;
    }

    public List<DataModel> getMetadatas() {
        return metadatas;
    }

    /*
     * Converting object to string representation
     */
    @Override
    public String toString() {
        String s = "";
        s += "Sbcode : " + sbcode;
        s += ", Messages : " + messages;
        s += ", Metadatas : " + metadatas;
        s += "\n";
        return s;
    }

    public String getSbcode() {
        return sbcode;
    }

    public void writeFields(final MessageBuffer b) throws Exception {
        b.writeString("sbcode", sbcode);
        // Both lists pass through toMapList before writing, so the buffer receives maps rather
        // than model objects.
        b.writeCollection("messages", DataModel.toMapList(messages));
        b.writeCollection("metadatas", DataModel.toMapList(metadatas));
    }

    public void setMessages(List<Message2> messages) {
        this.messages = messages;
    }

    public void setMetadatas(List<DataModel> metadatas) {
        this.metadatas = metadatas;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public MessageBatch(MessageBuffer b) throws Exception {
        this.readFields(b);
    }
    public MessageBatch(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Fields are read from the copy mb, which is pointed at the named field: its serialized
        // text when isSerialized is true, otherwise its nested object.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        this.readFields(mb);
    }
    /**
     * Fully Parametrized Constructor
     */
    public MessageBatch(String sbcode,
                        List<Message2> messages,
                        List<DataModel> metadatas) {
        // The lists are stored as given, so changes the caller makes to them later show up in this
        // batch and in its equals and hashCode.
        this.sbcode = sbcode;
        this.messages = messages;
        this.metadatas = metadatas;
    }
}
