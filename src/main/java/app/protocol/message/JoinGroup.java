/*
 * Models the join-group request with a single group value. It writes the shared PhpEvent fields
 * through writeCommonFields and then group, and reads back only group. AcceptInvitation and
 * GetPhoneCall instead write channel and command themselves and override buildUrl.
 */
package app.protocol.message;

import app.event.PhpEvent;

public class JoinGroup extends PhpEvent {

    private String group;

    public JoinGroup() {
        super( 536870980, false );
    }

    private void readFields( final app.api.contract.MessageBuffer buffer ) throws Exception {
        group = buffer.readString("group", null);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        writeCommonFields( buffer );
        buffer.writeString("group", group);
        return buffer.flush();
    }

    public JoinGroup( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536870980, buffer, false);
        // All three constructors pass the same number and flag to the superclass.
        readFields( buffer );
    }

    public JoinGroup(String group) {
        super(536870980, false);
        this.group = group;
    }

    @Override
    public String getTypeName() {
        return "JOIN_GROUP";
    }
}
