/*
 * Carries a list of attachments and a list of string collection names, moving them between
 * MessageBuffer data and plain maps. Attachments are read through readListMaybeSerialized on a
 * blank Attachment and turned back into maps with DataModel.toMapList when written. Every buffer
 * constructor uses readFromBuffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ItemCollection extends DataModel {
    
    private List<Attachment> items;
    private List<String> collections;
    
    public ItemCollection() {}
    public ItemCollection(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    private void readFromBuffer(MessageBuffer buffer) {
        // The blank Attachment serves only as the object the "items" list read is called on.
        this.items = new Attachment().readListMaybeSerialized(buffer, "items", false);
        // A failed "collections" read is swallowed, leaving that list null while any items already
        // read are kept.
        try {
            this.collections = buffer.readStringList("collections", false);
        } catch (Exception ex) {}
    }

    public ItemCollection(List<Attachment> items, List<String> collections) {
        this.items = items;
        this.collections = collections;
    }
    /**
     * Reads both lists from the entry under key, loaded as text into a copy when isSerialized is
     * true, or set as the copy's current object otherwise.
     */
    public ItemCollection(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public List<String> getCollections() {
        return collections;
    }

    public List<Attachment> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ItemCollection) {
            ItemCollection that = (ItemCollection) other;
            // List.equals compares in order, so the same attachments in a different order make two
            // instances unequal.
            return ((this.items == null ? that.items == null : this.items.equals(that.items))
                && (this.collections == null ? that.collections == null : this.collections.equals(that.collections)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(items, collections);
    }

    @Override
    public String toString() {
        String s = "Items : "+items;
        s = s + ", Collections : "+collections;
        return s+"\n";
    }

	public void setCollections(List<String> collections) {
		this.collections = collections;
	}

	public void setItems(List<Attachment> items) {
		this.items = items;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Each list is added only when non-null; attachments go in as a list of maps and
	    // collection names as the list itself.
	    final Map<String, Object> map = new HashMap<>();
		if (items != null) {
			map.put("items", DataModel.toMapList(items));
		}
		if (collections != null) {
			map.put("collections", collections);
		}
		return map;
	}
    /**
     * Both lists are passed to the buffer without the null checks toMap makes.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		buffer.writeCollection("items", DataModel.toMapList(items));
		buffer.writeCollection("collections", collections);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public ItemCollection parse(MessageBuffer buffer) throws Exception {
        return new ItemCollection(buffer);
    }

}
