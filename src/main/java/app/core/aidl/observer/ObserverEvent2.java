package app.core.aidl.observer;

import app.api.contract.BasicEvent;
import app.api.contract.MessageBuffer;
import com.renlenix.api.core.EventTypes;

/**
 * The observer event of type 352321537 (EventTypes.TYPE_1), as AidlEvent's parser rebuilds it from
 * the JSON it carries; it holds only the common event fields.
 */
public class ObserverEvent2 extends BasicEvent {

    public ObserverEvent2(MessageBuffer buffer) throws Exception {
        super(EventTypes.TYPE_1);
    }
}
