/*
 * Holds a folder's name with an item count and a size, and converts it to and from a MessageBuffer
 * or a map using the keys name, items and size. Equality and hashing cover all three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Folder extends DataModel {
    private String name;
    private int items;
    private int size;

    public Folder() { }

	/**
	 * Absent counts read as 0 and an absent name reads as null.
	 */
	private void readFields(MessageBuffer buffer) {
		this.name = buffer.readString("name", null);
		this.items = buffer.readIntOr("items", 0);
		this.size = buffer.readIntOr("size", 0);
	}

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof Folder) {
            Folder other = (Folder) object;
            return (this.name == null ? other.name == null : this.name.equals(other.name)) &&
            	   (this.items == other.items) && 
            	   (this.size == other.size);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, items, size);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.name != null)
			map.put("name", this.name);
		map.put("items", this.items);
		map.put("size", this.size);
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public Folder parse(MessageBuffer buffer) throws Exception {
        return new Folder(buffer);
	}

	public int getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

    @Override
	public String toString() {
		String str = "Name : " + this.name;
		str += ", Items : " + this.items;
		str += ", Size : " + this.size;
		str += "\n";
		return str;
	}

	public int getSize() {
		return size;
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("name", this.name);
		buffer.writeInt("items", this.items);
		buffer.writeInt("size", this.size);
	}

    public void setItems(int items) {
    	this.items = items;
    }

    public void setName(String name) {
    	this.name = name;
    }

    public void setSize(int size) {
    	this.size = size;
    }

    public Folder(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * Reads a Folder nested under key, either as serialized text placed into a copy of the buffer
     * or as an embedded object made current in that copy. The three fields are then read from the
     * copy.
     */
    public Folder(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	public Folder(String name, int items, int size) {
        this.name = name;
        this.items = items;
        this.size = size;
    }
    
}
