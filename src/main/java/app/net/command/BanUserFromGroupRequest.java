/*
 * Builds a PHP-backed request to ban one user from one group, named by a group SB code and a user
 * locator. A sender fills the two strings through the two-argument constructor or the setters,
 * then writeTo appends them after the superclass data and flushes. A receiver rebuilds the object
 * through the buffer constructor, which reads the same two keys back.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class BanUserFromGroupRequest extends PhpEvent {
    private String groupSbCode;
    private String userLocator;

    public BanUserFromGroupRequest() {
        super(285212865, false);
    }

    /**
     * Private and called only from the buffer constructor. The keys groupSBCode and userLocator
     * must be spelled exactly as in writeTo, or values written by one method will not be found by
     * the other.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.groupSbCode = messageBuffer.readString("groupSBCode", null);
        this.userLocator = messageBuffer.readString("userLocator", null);
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public String getUserLocator() {
        return this.userLocator;
    }

    @Override
    public String getTypeName() {
        return "BAN_USER_FROM_GROUP";
    }

    public void setGroupSbCode(String groupSBCode) {
        this.groupSbCode = groupSBCode;
    }

    public void setUserLocator(String userLocator) {
        this.userLocator = userLocator;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // The fixed path is appended to the given base with no separator added, so a base that
        // already ends in a slash yields a doubled slash.
        return baseUrl + "/commands/banUserFromGroup.php";
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("groupSBCode", this.groupSbCode);
        messageBuffer.writeString("userLocator", this.userLocator);
        return messageBuffer.flush();
    }

    public BanUserFromGroupRequest(String groupSBCode, String userLocator) {
        super(285212865, false);
        this.groupSbCode = groupSBCode;
        this.userLocator = userLocator;
    }

    /**
     * The integer and flag given to super must match the other two constructors.
     */
    public BanUserFromGroupRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212865, messageBuffer, false);
        readFields(messageBuffer);
    }
}
