package app.core.aidl.observer;

import app.api.contract.BasicEvent;
import app.api.contract.MessageBuffer;
import com.renlenix.api.core.EventTypes;

/**
 * The observer event of type 352321538 (EventTypes.TYPE_2), as AidlEvent's parser rebuilds it from
 * the JSON it carries; it holds only the common event fields.
 */
public class ObserverEvent3 extends BasicEvent {

    public ObserverEvent3(MessageBuffer buffer) throws Exception {
        super(EventTypes.TYPE_2);
    }
}
