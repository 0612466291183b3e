/*
 * Carries two address strings, a port and two user counts, current and maximum, and round-trips
 * them through a MessageBuffer. readFields reads the five values in the same order writeTo writes
 * them after the superclass header.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateNsLoad extends PhpEvent {
    private int maxSbUsers;
    private String nsIp;
    private String nsLocalIp;
    private int nsPort;
    private int sbUsersNum;

    public UpdateNsLoad() {
        super(318771208, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        nsIp = buffer.readString("", null);
        nsLocalIp = buffer.readString("", null);
        // The three ints decode as 0 when their keys are absent, so a count of 0 and a missing
        // count look the same.
        nsPort = buffer.readIntOr("nSPort", 0);
        sbUsersNum = buffer.readIntOr("sBUsersNum", 0);
        maxSbUsers = buffer.readIntOr("maxSBUsers", 0);
    }

    public int getMaxSbUsers() {
        return maxSbUsers;
    }

    public String getNsIp() {
        return nsIp;
    }

    public String getNsLocalIp() {
        return nsLocalIp;
    }

    public int getNsPort() {
        return nsPort;
    }

    public int getSbUsersNum() {
        return sbUsersNum;
    }

    public void setMaxSbUsers(int maxSBUsers) {
        maxSbUsers = maxSBUsers;
    }

    public void setNsIp(String nSIp) {
        nsIp = nSIp;
    }

    public void setNsLocalIp(String nSLocalIp) {
        nsLocalIp = nSLocalIp;
    }

    public void setNsPort(int nSPort) {
        nsPort = nSPort;
    }

    public void setSbUsersNum(int sBUsersNum) {
        sbUsersNum = sBUsersNum;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Header first, then the two strings, port, current count and maximum, the order
        // readFields reads them.
        super.writeTo(buffer);
        buffer.writeString("", nsIp);
        buffer.writeString("", nsLocalIp);
        buffer.writeInt("nSPort", nsPort);
        buffer.writeInt("sBUsersNum", sbUsersNum);
        buffer.writeInt("maxSBUsers", maxSbUsers);
        return buffer.flush();
    }

    /**
     * Arguments are in wire order, not field declaration order.
     */
    public UpdateNsLoad(String nSIp, String nSLocalIp, int nSPort, int sBUsersNum, int maxSBUsers) {
        super(318771208, false);
        nsIp = nSIp;
        nsLocalIp = nSLocalIp;
        nsPort = nSPort;
        sbUsersNum = sBUsersNum;
        maxSbUsers = maxSBUsers;
    }

    public UpdateNsLoad(MessageBuffer buffer) throws Exception {
        super(318771208, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "UPDATE_NS_LOAD";
    }
}
