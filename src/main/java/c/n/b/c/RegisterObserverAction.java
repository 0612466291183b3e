package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** ServiceApi.registerCallback: a UI observer is attached. */
public class RegisterObserverAction extends BasicEvent {
    public RegisterObserverAction() {
        super(EventTypes.TYPE_13);
    }

    @Override
    public String getTypeName() {
        return "REGISTER_OBSERVER";
    }
}
