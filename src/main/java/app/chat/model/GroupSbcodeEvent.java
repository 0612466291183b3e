/*
 * Models an event carrying a group sbcode string and two SbcodeMessage values, one per user. Data
 * enters through readFields from a MessageBuffer under the keys "sbcode", "user_1" and "user_2",
 * and leaves through toMap or writeTo under the same keys. equals, hashCode and toString use all
 * three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupSbcodeEvent extends DataModel {

//---------------------------------------------------------------------------------//
//    Instance variables.                                                          //
//---------------------------------------------------------------------------------//
    private String groupSbcode;
    private SbcodeMessage user1;
    private SbcodeMessage user2;

//---------------------------------------------------------------------------------//
//    Methods.                                                                     //
//---------------------------------------------------------------------------------//

    public GroupSbcodeEvent() {
        super();
    }


    /**
     * The string is read with null as the second argument. Each user is built in its own try, so a
     * malformed "user_1" leaves user1 null while "user_2" is still read; exceptions are discarded.
     */
    private void readFields(MessageBuffer buffer) {
        this.groupSbcode = buffer.readString("sbcode", null);

        try {
            this.user1 = new SbcodeMessage(buffer, "user_1", false);
        } catch (Exception exc) {
        }

        try {
            this.user2 = new SbcodeMessage(buffer, "user_2", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof GroupSbcodeEvent) {
            GroupSbcodeEvent the = (GroupSbcodeEvent) object;
            // Null-safe field comparison; null equals only null, and the && chain ends at the
            // first field that differs.
            areEqual = (this.groupSbcode == null ? the.groupSbcode == null : this.groupSbcode.equals(the.groupSbcode));
            areEqual = areEqual && (this.user1 == null ? the.user1 == null : this.user1.equals(the.user1));
            areEqual = areEqual && (this.user2 == null ? the.user2 == null : this.user2.equals(the.user2));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.groupSbcode, this.user1, this.user2);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;


        map = new HashMap<String, Object>();

        if (this.groupSbcode != null) {
            map.put("sbcode", this.groupSbcode);
        }

        if (this.user1 != null) {
            map.put("user_1", this.user1.toMap());
        }

        if (this.user2 != null) {
            map.put("user_2", this.user2.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public GroupSbcodeEvent parse(MessageBuffer buffer) throws Exception {
        return new GroupSbcodeEvent(buffer);
    }


    public String getGroupSbcode() {
        return (this.groupSbcode);
    }

    public void setGroupSbcode(String sbcode) {
        this.groupSbcode = sbcode;
    }


    public SbcodeMessage getUser1() {
        return (this.user1);
    }

    public void setUser1(SbcodeMessage message) {
        this.user1 = message;
    }


    public SbcodeMessage getUser2() {
        return (this.user2);
    }

    public void setUser2(SbcodeMessage message) {
        this.user2 = message;
    }


    @Override
    public String toString() {
		String str;

		str = "GroupSbcode : " + this.groupSbcode;
		str += ", User1 : " + this.user1;
		str += ", User2 : " + this.user2;
		str += "\n";


		return (str);
    }

	
    /**
     * "sbcode" is written even when null, while each user map is written only when that user is
     * set.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("sbcode", this.groupSbcode);

        if (this.user1 != null) {
            buffer.writeMap("user_1", this.user1.toMap());
        }

        if (this.user2 != null) {
            buffer.writeMap("user_2", this.user2.toMap());
        }
    }


    public GroupSbcodeEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readFields(buffer);
	}

    /**
     * With isString the named entry is taken as text and becomes the window's content; otherwise
     * the entry's object becomes the window's current node. The fields are then read from the
     * window.
     */
    public GroupSbcodeEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readFields(window);
    }

	public GroupSbcodeEvent(String sbcode, SbcodeMessage user1, SbcodeMessage user2) {
		super();
		this.groupSbcode = sbcode;
		this.user1 = user1;
		this.user2 = user2;
	}
}
