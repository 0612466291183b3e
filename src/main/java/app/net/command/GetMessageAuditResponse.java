/*
 * Response holding three lists of user stamps, under V1, V2 and V3, that record who created,
 * received and read a message. Reading calls UserStamp.parseList once for each key, in that order.
 * Writing turns each stamp into its map form and writes each list as a collection under the same
 * key, then flushes. The getters return the stored lists themselves, so a caller's changes to them
 * show up in the next write.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.UserStamp;

import java.util.ArrayList;
import java.util.Iterator;

public class GetMessageAuditResponse extends ScriptEvent {
    private ArrayList<UserStamp> createdByUsers;
    private ArrayList<UserStamp> readByUsers;
    private ArrayList<UserStamp> receivedByUsers;

    public GetMessageAuditResponse() {
        super(285212890, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        createdByUsers = UserStamp.parseList(buffer, "V1", false);
        receivedByUsers = UserStamp.parseList(buffer, "V2", false);
        readByUsers = UserStamp.parseList(buffer, "V3", false);
    }

    public ArrayList<UserStamp> getCreatedByUsers() {
        return this.createdByUsers;
    }

    public ArrayList<UserStamp> getReadByUsers() {
        return this.readByUsers;
    }

    public ArrayList<UserStamp> getReceivedByUsers() {
        return this.receivedByUsers;
    }

    public void setCreatedByUsers(ArrayList<UserStamp> createdByUsers) {
        this.createdByUsers = createdByUsers;
    }

    public void setReadByUsers(ArrayList<UserStamp> readByUsers) {
        this.readByUsers = readByUsers;
    }

    public void setReceivedByUsers(ArrayList<UserStamp> receivedByUsers) {
        this.receivedByUsers = receivedByUsers;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Each list is written as the map form of its user stamps; a null list is written empty.
        class CreatedByUsersList extends ArrayList implements java.util.List {
            CreatedByUsersList() throws Exception {
                Iterator it;
                if (createdByUsers != null) {
                    it = createdByUsers.iterator();
                } else {
                    it = new ArrayList().iterator();
                }
                while (it.hasNext()) {
                    add(((UserStamp) it.next()).toMap());
                }
            }
        }
        buffer.writeCollection("V1", new CreatedByUsersList());
        // Same pattern for receivedByUsers, written under V2 so that the key order matches
        // readFields.
        class ReceivedByUsersList extends ArrayList implements java.util.List {
            ReceivedByUsersList() throws Exception {
                Iterator it;
                if (receivedByUsers != null) {
                    it = receivedByUsers.iterator();
                } else {
                    it = new ArrayList().iterator();
                }
                while (it.hasNext()) {
                    add(((UserStamp) it.next()).toMap());
                }
            }
        }
        buffer.writeCollection("V2", new ReceivedByUsersList());
        // Same pattern for readByUsers, written under V3.
        class ReadByUsersList extends ArrayList implements java.util.List {
            ReadByUsersList() throws Exception {
                Iterator it;
                if (readByUsers != null) {
                    it = readByUsers.iterator();
                } else {
                    it = new ArrayList().iterator();
                }
                while (it.hasNext()) {
                    add(((UserStamp) it.next()).toMap());
                }
            }
        }
        buffer.writeCollection("V3", new ReadByUsersList());
        return buffer.flush();
    }

    /**
     * The superclass reads its part of the buffer before readFields parses the three lists.
     */
    public GetMessageAuditResponse(MessageBuffer buffer) throws Exception {
        super(285212890, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGE_AUDIT_R";
    }
}
