/*
 * Carries a group code string and two nested SbcodeMessage users, moving them between a
 * MessageBuffer and plain maps. The code is stored under the key "sbcode" and the users under
 * "user_1" and "user_2". readFields fills all three from a buffer, while writeFields and toMap
 * produce the reverse mapping. equals and hashCode use the same three fields, so equal objects
 * hash alike.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupSbcodeUsers extends DataModel {

    private String groupSbcode;
    private SbcodeMessage user1;
    private SbcodeMessage user2;


    public GroupSbcodeUsers() {
    }



    private void readFields(MessageBuffer buffer) {
        // An absent sbcode entry yields null through the explicit default rather than an
        // exception.
        this.groupSbcode = buffer.readString ("sbcode", null);
        // Each user is read in its own try block, so a failure on user_1 does not stop user_2 or
        // the already read code from being set; a user whose read throws stays null.
        try {
            this.user1 = new SbcodeMessage (buffer, "user_1", false);

        } catch (Exception ignored) {
        }
        try {
            this.user2 = new SbcodeMessage (buffer, "user_2", false);

        } catch (Exception ignored) {
        }
    }



    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof GroupSbcodeUsers) {
            GroupSbcodeUsers other = (GroupSbcodeUsers)object;
            // Fields are compared null-safely in order, and the first mismatch returns false; two
            // instances with all fields null are equal.
            if ((this.groupSbcode == null)? 
                (other.groupSbcode != null) : (!this.groupSbcode.equals (other.groupSbcode))) {
                return false;
            }

            if ((this.user1 == null)? 
                (other.user1 != null) : (!this.user1.equals (other.user1))) {
                return false;
            }

            if ((this.user2 == null)? 
                (other.user2 != null) : (!this.user2.equals (other.user2))) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash (this.groupSbcode, this.user1, this.user2);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Null fields are omitted, so an instance built by the no-argument constructor maps to an
        // empty map.
        if (this.groupSbcode != null) {
            map.put ("sbcode", this.groupSbcode);
        }
        if (this.user1 != null) {
            map.put ("user_1", this.user1.toMap());
        }
        if (this.user2 != null) {
            map.put ("user_2", this.user2.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public GroupSbcodeUsers parse(MessageBuffer buffer) throws Exception {
        return new GroupSbcodeUsers (buffer);
    }



    public String getGroupSbcode() {
        return this.groupSbcode;
    }

    public SbcodeMessage getUser1() {
        return this.user1;
    }

    public SbcodeMessage getUser2() {
        return this.user2;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "GroupSbcode : " + this.groupSbcode;
        ret_ += ", User1 : " + this.user1;
        ret_ += ", User2 : " + this.user2;
        ret_ += "\n";

        return ret_;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        // The code is passed to writeString even when null, while toMap drops a null code, so the
        // two output paths can differ for a null code.
        buffer.writeString ("sbcode", this.groupSbcode);
        if (this.user1 != null) {
            buffer.writeMap ("user_1", this.user1.toMap());
        }
        if (this.user2 != null) {
            buffer.writeMap ("user_2", this.user2.toMap());
        }
    }

    public void setGroupSbcode(String groupSbcode) {
        this.groupSbcode = groupSbcode;
    }

    public void setUser1(SbcodeMessage user1) {
        this.user1 = user1;
    }

    public void setUser2(SbcodeMessage user2) {
        this.user2 = user2;
    }

    public GroupSbcodeUsers (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public GroupSbcodeUsers (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    /**
     * Stores the given references as they are; a null argument leaves the matching key out of
     * toMap.
     */
    public GroupSbcodeUsers (String groupSbcode, SbcodeMessage user1, SbcodeMessage user2) {
        this.groupSbcode = groupSbcode;
        this.user1 = user1;
        this.user2 = user2;
    }
}
