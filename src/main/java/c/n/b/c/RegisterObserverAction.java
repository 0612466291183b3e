package c.n.b.c;
import app.api.contract.BasicEvent;

/** ServiceApi.registerCallback: a UI observer is attached. */
public class RegisterObserverAction extends BasicEvent {
    public RegisterObserverAction() {
        super(352321549);
    }

    @Override
    public String getTypeName() {
        return "REGISTER_OBSERVER";
    }
}
