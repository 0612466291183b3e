package app.aidl.observer.event;

import app.api.contract.BasicEvent;

/** The phone's contacts changed (ContactsObserver): the state machine checks the phone book again. */
public class ContactsChangedEvent extends BasicEvent {

    public ContactsChangedEvent() {
        super(352321546);
    }

    @Override
    public String getTypeName() {
        return "CONTACTS_CHANGED";
    }
}
