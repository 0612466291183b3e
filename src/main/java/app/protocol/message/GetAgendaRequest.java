/*
 * Request event that carries two string-to-string maps of contact hashes and group hashes. They
 * are set through the constructor or the setters, or parsed from a MessageBuffer by readFields.
 * writeTo writes them back under the keys "contacts_hashes" and "groups_hashes", the same keys
 * readFields uses.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.Map;

public class GetAgendaRequest extends PhpEvent {
    private Map<String,String> contactsHashes;

    private Map<String,String> groupsHashes;

    public GetAgendaRequest() {
        super(536870928, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // Each map is read in its own try block, so a failure on the contacts map does not keep
        // the groups map from being read. A map that fails to read stays null.
        try {
            this.contactsHashes = buffer.readStringMap("contacts_hashes");
        }
        catch (Exception ex) { }

        try {
            this.groupsHashes = buffer.readStringMap("groups_hashes");
        }
        catch (Exception ex) { }
    }

    public Map<String,String> getContactsHashes() {
        return this.contactsHashes;
    }

    public Map<String,String> getGroupsHashes() {
        return this.groupsHashes;
    }

    public void setContactsHashes(Map<String,String> val) {
        this.contactsHashes = val;
    }

    public void setGroupsHashes(Map<String,String> val) {
        this.groupsHashes = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        // Neither map is checked for null before writing, so a map that failed to parse is passed
        // to writeMap as null.
        buffer.writeMap("contacts_hashes", this.contactsHashes);

        buffer.writeMap("groups_hashes", this.groupsHashes);

        return buffer.flush();
    }

    public GetAgendaRequest(MessageBuffer buffer) throws Exception {
        super(536870928, buffer, false);

        readFields(buffer);
    }

    public GetAgendaRequest(Map<String,String> contactsHashes, Map<String,String> groupsHashes) {
        super(536870928, false);

        // The maps are stored by reference, not copied, so later changes the caller makes to them
        // show through the getters and in writeTo.
        this.contactsHashes = contactsHashes;
        this.groupsHashes = groupsHashes;
    }

    @Override
    public String getTypeName() {
        return "GET_AGENDA";
    }
}
