package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** ServiceApi.resetState: the UI observer is detached. */
public class RemoveObserverAction extends BasicEvent {
    public RemoveObserverAction() {
        super(EventTypes.TYPE_14);
    }

    @Override
    public String getTypeName() {
        return "REMOVE_OBSERVER";
    }
}
