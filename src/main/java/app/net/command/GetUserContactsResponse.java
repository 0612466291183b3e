/*
 * Response holding two lists, user contacts under V1 and group spots under V2. The buffer
 * constructor lets ScriptEvent read its part, then parses both lists with the model classes'
 * parseList. writeTo goes the other way: after the base part it turns each list into a list of
 * maps through toMap, writes each as a collection, and then flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.Group2;
import app.model.User2;
import java.util.List;

import java.util.ArrayList;
import java.util.Iterator;

public class GetUserContactsResponse extends ScriptEvent {

    private ArrayList<User2> userContacts;
    private ArrayList<Group2> groupSpots;

    public GetUserContactsResponse() {
        super(285212722, false);
    }

    /**
     * V1 is parsed before V2, the same order in which writeTo writes them.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        userContacts = User2.parseList(buffer, "V1", false);
        groupSpots = Group2.parseList(buffer, "V2", false);
    }

    public ArrayList<Group2> getGroupSpots() {
        return groupSpots;
    }

    public ArrayList<User2> getUserContacts() {
        return userContacts;
    }

    public void setGroupSpots(ArrayList<Group2> groupSpotDataList) {
        groupSpots = groupSpotDataList;
    }

    public void setUserContacts(ArrayList<User2> userSimpleProfileDataList) {
        userContacts = userSimpleProfileDataList;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);

        // Local list filled in its own constructor. A null userContacts yields an empty list, so
        // V1 is written as an empty collection rather than skipped; for example, two users give a
        // list of two maps.
        class UserSimpleProfileList extends ArrayList<Object> implements List<Object> {
            private static final long serialVersionUID = 1L;

            UserSimpleProfileList() throws Exception {
                ArrayList<User2> arglist = userContacts != null ? userContacts : new ArrayList<>();
                // The Iterator is raw, so each element is cast back to User2 before toMap.
                for (Iterator iterator = arglist.iterator(); iterator.hasNext(); ) {
                    User2 user = (User2) iterator.next();
                    add(user.toMap());
                }
            }
        }

        buffer.writeCollection("V1", new UserSimpleProfileList());

        // Same conversion for groupSpots under V2, with null likewise written as an empty
        // collection.
        class GroupSpotDataList extends ArrayList<Object> implements List<Object> {
            private static final long serialVersionUID = 1L;

            GroupSpotDataList() throws Exception {
                ArrayList<Group2> arglist = groupSpots != null ? groupSpots : new ArrayList<>();
                for (Iterator iterator = arglist.iterator(); iterator.hasNext(); ) {
                    Group2 group = (Group2) iterator.next();
                    add(group.toMap());
                }
            }
        }

        buffer.writeCollection("V2", new GroupSpotDataList());
        return buffer.flush();
    }

    public GetUserContactsResponse(MessageBuffer buffer) throws Exception {
        super(285212722, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CONTACTS_R";
    }
}
