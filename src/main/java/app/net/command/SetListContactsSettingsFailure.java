/*
 * Failure message without fields; only its type name identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SetListContactsSettingsFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "SET_LIST_CONTACTS_SETTINGS_F";
    }
}
