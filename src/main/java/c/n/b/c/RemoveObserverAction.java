package c.n.b.c;
import app.api.contract.BasicEvent;

/** ServiceApi.resetState: the UI observer is detached. */
public class RemoveObserverAction extends BasicEvent {
    public RemoveObserverAction() {
        super(352321550);
    }

    @Override
    public String getTypeName() {
        return "REMOVE_OBSERVER";
    }
}
