package c.n.b.c;
import app.api.contract.BasicEvent;
import app.api.contract.PhpEvent;
import com.renlenix.api.core.EventTypes;

/** A request from the UI, carried to the state machine's thread. */
public class RequestWrapper extends BasicEvent {
    private final PhpEvent requestEvent;

    public RequestWrapper(PhpEvent requestEvent) {
        super(EventTypes.TYPE_15);
        this.requestEvent = requestEvent;
    }

    public PhpEvent getRequestEvent() {
        return requestEvent;
    }

    @Override
    public String getTypeName() {
        return "REQUEST_WRAPPER";
    }
}
