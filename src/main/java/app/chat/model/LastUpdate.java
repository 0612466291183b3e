/*
 * Keeps two strings and an int counter under the keys "last_update", "last_check" and
 * "unchecked_items". readFields loads them from a MessageBuffer, and writeFields and toMap write
 * them back. equals and hashCode cover all three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LastUpdate extends DataModel {

    private String lastUpdate;
    private String lastCheck;
    /**
     * Primitive, so it has no absent state: a missing entry and an explicit zero read the same.
     */
    private int uncheckedItems;


    public LastUpdate() {
    }



    private void readFields(MessageBuffer buffer) {
        this.lastUpdate = buffer.readString ("last_update", null);
        this.lastCheck = buffer.readString ("last_check", null);
        // The second argument is the fallback for a missing entry. For example, a buffer holding
        // only last_update "x" gives lastCheck null and uncheckedItems 0, and toMap then returns
        // {last_update=x, unchecked_items=0}.
        this.uncheckedItems = buffer.readIntOr ("unchecked_items", 0);
    }



    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof LastUpdate) {
            LastUpdate other = (LastUpdate)object;
            // Each string is compared null-safely, and the first difference returns false.
            if ((this.lastUpdate == null)? 
                (other.lastUpdate != null) : (!this.lastUpdate.equals (other.lastUpdate))) {
                return false;
            }

            if ((this.lastCheck == null)? 
                (other.lastCheck != null) : (!this.lastCheck.equals (other.lastCheck))) {
                return false;
            }

            if (this.uncheckedItems != other.uncheckedItems) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int, so the hash covers the same three fields that equals
        // compares.
        return Objects.hash (this.lastUpdate, this.lastCheck, this.uncheckedItems);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.lastUpdate != null) {
            map.put ("last_update", this.lastUpdate);
        }
        if (this.lastCheck != null) {
            map.put ("last_check", this.lastCheck);
        }
        // The counter is always included, even at 0, while the strings are added only when
        // non-null.
        map.put ("unchecked_items", this.uncheckedItems);

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public LastUpdate parse(MessageBuffer buffer) throws Exception {
        return new LastUpdate (buffer);
    }



    public String getLastCheck() {
        return this.lastCheck;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "LastUpdate : " + this.lastUpdate;
        ret_ += ", LastCheck : " + this.lastCheck;
        ret_ += ", UncheckedItems : " + this.uncheckedItems;
        ret_ += "\n";

        return ret_;
    }

    public int getUncheckedItems() {
        return this.uncheckedItems;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString ("last_update", this.lastUpdate);
        buffer.writeString ("last_check", this.lastCheck);
        // Null strings are still passed to writeString and the int is always written, using the
        // same keys readFields reads.
        buffer.writeInt ("unchecked_items", this.uncheckedItems);
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck = lastCheck;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced here.
     */
    public void setUncheckedItems(int uncheckedItems) {
        this.uncheckedItems = uncheckedItems;
    }

    public LastUpdate (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public LastUpdate (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    public LastUpdate (String lastUpdate, String lastCheck, int uncheckedItems) {
        this.lastUpdate = lastUpdate;
        this.lastCheck = lastCheck;
        this.uncheckedItems = uncheckedItems;
    }
}
