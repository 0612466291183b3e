/*
 * Sends two invitation lists, one of codes and one of email addresses, plus a group code to the
 * sendGSInvitation command script. writeTo and readFields agree on keys and on order: code list,
 * email list, then group code. Either list may be null when set through the constructor or
 * setters.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class InviteContactsToGroupSpot extends PhpEvent {
    /**
     * Invitations by address, alongside the code-based list held in sbCodeList.
     */
    private ArrayList<String> emailList;
    private String groupSbCode;
    private ArrayList<String> sbCodeList;

    public InviteContactsToGroupSpot() {
        super(285212733, false);
    }

    /**
     * Read in the same sequence writeTo writes, so the group code comes last both here and on the
     * wire.
     */
    private void readFields(MessageBuffer buf) throws Exception {
        this.sbCodeList = buf.readStringList("SBCodeList", false);
        this.emailList = buf.readStringList("emails", false);
        this.groupSbCode = buf.readString("", null);
    }

    public ArrayList<String> getEmailList() {
        return this.emailList;
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public ArrayList<String> getSbCodeList() {
        return this.sbCodeList;
    }

    public void setEmailList(ArrayList<String> emailList) {
        this.emailList = emailList;
    }

    public void setGroupSbCode(String gSSBCode) {
        this.groupSbCode = gSSBCode;
    }

    public void setSbCodeList(ArrayList<String> sBCodeList) {
        this.sbCodeList = sBCodeList;
    }

    @Override
    public String buildUrl(String apiUrl) {
        return apiUrl + "/commands/sendGSInvitation.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Superclass header goes first so the buffer constructor can let the superclass read
        // before readFields.
        super.writeTo(buf);
        buf.writeCollection("SBCodeList", this.sbCodeList);
        buf.writeCollection("emails", this.emailList);
        buf.writeString("", this.groupSbCode);
        return buf.flush();
    }

    /**
     * Argument order is code list, email list, group code, which is the wire order and not the
     * field declaration order.
     */
    public InviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode) {
        super(285212733, false);
        this.sbCodeList = sBCodeList;
        this.emailList = emailList;
        this.groupSbCode = gSSBCode;
    }

    public InviteContactsToGroupSpot(MessageBuffer buf) throws Exception {
        super(285212733, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "INVITE_CONTACTS_TO_GROUP_SPOT";
    }
}
