/*
 * Request carrying one integer setting under key listContactsSetting, sent to
 * commands/setUserListContactSetting.php under the given base URL. The int constructor sets the
 * value for sending. The buffer constructor reads it back with 0 as the fallback, which is also
 * the value an instance built with the no-argument constructor writes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SetListContactsSettings extends PhpEvent {
    /**
     * Passed through exactly as given; the class checks no range.
     */
    private int contactsSetting;

    public SetListContactsSettings() {
        super(285212751, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        contactsSetting = buffer.readIntOr("listContactsSetting", 0);
    }

    public int getContactsSetting() {
        return this.contactsSetting;
    }

    public void setContactsSetting(int contactsSetting) {
        this.contactsSetting = contactsSetting;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/setUserListContactSetting.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeInt("listContactsSetting", this.contactsSetting);
        return buffer.flush();
    }

    public SetListContactsSettings(int contactsSetting) {
        super(285212751, false);
        this.contactsSetting = contactsSetting;
    }

    public SetListContactsSettings(MessageBuffer buffer) throws Exception {
        super(285212751, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SET_LIST_CONTACTS_SETTINGS";
    }
}
