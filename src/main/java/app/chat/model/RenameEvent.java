/*
 * Records a rename as a pair of strings, the new name and the old one, stored under "new_name" and
 * "old_name". Buffer constructors read both through readFromBuffer; toMap and writeToBuffer write
 * them back under the same keys.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RenameEvent extends DataModel {
    
    private String newName;
    private String oldName;
    
    public RenameEvent() {}
    public RenameEvent(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    /**
     * A missing key leaves that name null, with null passed as the fallback to each string read.
     */
    private void readFromBuffer(MessageBuffer buffer) {
        this.newName = buffer.readString("new_name", null);
        this.oldName = buffer.readString("old_name", null);
    }

    /**
     * The new name comes first and the old name second; swapping the arguments silently reverses
     * the rename.
     */
    public RenameEvent(String theNewName, String theOldName) {
        this.newName = theNewName;
        this.oldName = theOldName;
    }
    /**
     * Reads both names from the entry under key, taken as text into a copy or set as the copy's
     * current object, depending on isSerialized.
     */
    public RenameEvent(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public String getNewName() {
        return newName;
    }

    public String getOldName() {
        return oldName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RenameEvent) {
            RenameEvent that = (RenameEvent) other;
            // Null-safe on both names; hashCode uses the same pair.
            return ((this.newName == null ? that.newName == null : this.newName.equals(that.newName))
                && (this.oldName == null ? that.oldName == null : this.oldName.equals(that.oldName)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(newName, oldName);
    }

    @Override
    public String toString() {
        // The labels "TheNewName" and "TheOldName" differ from the map keys, so this output cannot
        // be read back as buffer data.
        String s = "TheNewName : "+newName;
        s = s + ", TheOldName : "+oldName;
        return s+"\n";
    }

	public void setNewName(String theNewName) {
		this.newName = theNewName;
	}

	public void setOldName(String theOldName) {
		this.oldName = theOldName;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Names that are null are left out; a rename with only a new name gives a one-entry map.
	    final Map<String, Object> map = new HashMap<>();
		if (newName != null) {
			map.put("new_name", newName);
		}
		if (oldName != null) {
			map.put("old_name", oldName);
		}
		return map;
	}
    /**
     * Both names are passed to the buffer unchecked, unlike in toMap.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		buffer.writeString("new_name", newName);
		buffer.writeString("old_name", oldName);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public RenameEvent parse(MessageBuffer buffer) throws Exception {
        return new RenameEvent(buffer);
    }

}
