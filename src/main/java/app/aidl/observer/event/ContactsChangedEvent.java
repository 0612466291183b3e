package app.aidl.observer.event;

import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** The phone's contacts changed (ContactsObserver): the state machine checks the phone book again. */
public class ContactsChangedEvent extends BasicEvent {

    public ContactsChangedEvent() {
        super(EventTypes.TYPE_10);
    }

    @Override
    public String getTypeName() {
        return "CONTACTS_CHANGED";
    }
}
