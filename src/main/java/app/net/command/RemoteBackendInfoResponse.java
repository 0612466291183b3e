/*
 * Describes the remote backend endpoints as six string lists: public and local addresses, TCP
 * ports and web ports. The public lists travel under "V1" to "V3" and the local lists under "V4"
 * to "V6". It is a ScriptEvent with type code 285212898, and both of its constructors pass true to
 * the superclass. Values are read from a buffer by the MessageBuffer constructor and sent by
 * writeTo with the same key mapping. Every accessor hands out the stored list object itself.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class RemoteBackendInfoResponse extends ScriptEvent {

    /**
     * The fields are declared local first, but the keys put the public lists first, so the key
     * numbers do not follow this order.
     */
    private ArrayList<String> LocalAddressList;
    private ArrayList<String> LocalTcpPortList;
    private ArrayList<String> LocalWebPortList;
    private ArrayList<String> PublicAddressList;
    private ArrayList<String> PublicTcpPortList;
    private ArrayList<String> PublicWebPortList;

    public RemoteBackendInfoResponse() {
        super(285212898, true);
    }

    /**
     * The mapping is V1 to public addresses, V2 to public TCP ports, V3 to public web ports, V4 to
     * local addresses, V5 to local TCP ports and V6 to local web ports. writeTo must use the same
     * mapping.
     */
    private void readFields(MessageBuffer controlBuffer) throws Exception {
        this.PublicAddressList = controlBuffer.readStringList("V1", false);
        this.PublicTcpPortList = controlBuffer.readStringList("V2", false);
        this.PublicWebPortList = controlBuffer.readStringList("V3", false);
        this.LocalAddressList = controlBuffer.readStringList("V4", false);
        this.LocalTcpPortList = controlBuffer.readStringList("V5", false);
        this.LocalWebPortList = controlBuffer.readStringList("V6", false);
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes what writeTo sends.
     */
    public ArrayList<String> getLocalAddressList() {
        return LocalAddressList;
    }

    public ArrayList<String> getLocalTcpPortList() {
        return LocalTcpPortList;
    }

    public ArrayList<String> getLocalWebPortList() {
        return LocalWebPortList;
    }

    public ArrayList<String> getPublicAddressList() {
        return PublicAddressList;
    }

    public ArrayList<String> getPublicTcpPortList() {
        return PublicTcpPortList;
    }

    public ArrayList<String> getPublicWebPortList() {
        return PublicWebPortList;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up here too.
     */
    public void setLocalAddressList(ArrayList<String> localAddressList) {
        this.LocalAddressList = localAddressList;
    }

    public void setLocalTcpPortList(ArrayList<String> localTcpPortList) {
        this.LocalTcpPortList = localTcpPortList;
    }

    public void setLocalWebPortList(ArrayList<String> localWebPortList) {
        this.LocalWebPortList = localWebPortList;
    }

    public void setPublicAddressList(ArrayList<String> publicAddressList) {
        this.PublicAddressList = publicAddressList;
    }

    public void setPublicTcpPortList(ArrayList<String> publicTcpPortList) {
        this.PublicTcpPortList = publicTcpPortList;
    }

    public void setPublicWebPortList(ArrayList<String> publicWebPortList) {
        this.PublicWebPortList = publicWebPortList;
    }

    /**
     * Each key here repeats the mapping in readFields. Sending local addresses under "V1", for
     * example, would make a receiver treat them as public addresses.
     */
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);
        controlBuffer.writeCollection("V1", this.PublicAddressList);
        controlBuffer.writeCollection("V2", this.PublicTcpPortList);
        controlBuffer.writeCollection("V3", this.PublicWebPortList);
        controlBuffer.writeCollection("V4", this.LocalAddressList);
        controlBuffer.writeCollection("V5", this.LocalTcpPortList);
        controlBuffer.writeCollection("V6", this.LocalWebPortList);
        return controlBuffer.flush();
    }

    public RemoteBackendInfoResponse(MessageBuffer buffer) throws Exception {
        super(285212898, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_REMOTE_BACKEND_INFO_R";
    }
}
