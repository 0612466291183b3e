/*
 * Reports one node's load to the server as a PhpEvent with type code 318771216. The report holds
 * the node address, logins per second, the login time in milliseconds and the number of online
 * users. Each value travels under a key spelled like its field name. The four-argument constructor
 * builds a report for sending, and the MessageBuffer constructor parses a received one.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * System status report of a node: its address, login rate, login time and
 * online user count.
 */
public class SystemStatusReport extends PhpEvent {

    /**
     * Node Address. (always String)
     */
    private String nodeIp;

    /**
     * Logins per second. (always integer)
     */
    private int loginsPerSec;

    /**
     * The time in milliseconds it takes for a login to finish. (always integer)
     */
    private int loginTimeMS;

    /**
     * Logged user count. (always integer)
     */
    private int onlineUsers;

    public SystemStatusReport() {
        super(318771216, false);
    }

    /**
     * Each int key defaults to 0 when absent. A report that omits "onlineUsers" therefore reads
     * the same as one reporting zero users.
     */
    private void readFields(MessageBuffer controlBuffer) throws Exception {

        // A missing "nodeIp" leaves the address null.
        this.nodeIp = controlBuffer.readString("nodeIp", null);
        this.loginsPerSec = controlBuffer.readIntOr("loginsPerSec", 0);
        this.loginTimeMS = controlBuffer.readIntOr("loginTimeMS", 0);
        this.onlineUsers = controlBuffer.readIntOr("onlineUsers", 0);

    }

    public int getLoginTimeMS() {
        return loginTimeMS;
    }

    public int getLoginsPerSec() {
        return loginsPerSec;
    }

    public String getNodeIp() {
        return nodeIp;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    public void setLoginTimeMS(int loginTimeMS) {
        this.loginTimeMS = loginTimeMS;
    }

    public void setLoginsPerSec(int loginsPerSec) {
        this.loginsPerSec = loginsPerSec;
    }

    public void setNodeIp(String nodeIp) {
        this.nodeIp = nodeIp;
    }

    public void setOnlineUsers(int onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);

        // The keys here must match readFields exactly, because they are spelled like the field
        // names and not numbered.
        controlBuffer.writeString("nodeIp", nodeIp);
        controlBuffer.writeInt("loginsPerSec", loginsPerSec);
        controlBuffer.writeInt("loginTimeMS", loginTimeMS);
        controlBuffer.writeInt("onlineUsers", onlineUsers);

        return controlBuffer.flush();
    }

    /**
     * The values are stored without checks, so negative counts or timings are written as given.
     */
    public SystemStatusReport(String nodeIp, int loginsPerSec, int loginTimeMS, int onlineUsers) {
        super(318771216, false);
        this.nodeIp = nodeIp;
        this.loginsPerSec = loginsPerSec;
        this.loginTimeMS = loginTimeMS;
        this.onlineUsers = onlineUsers;
    }

    public SystemStatusReport(MessageBuffer buffer) throws Exception {
        super(318771216, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "REPORT_SYS_STATUS";
    }
}
