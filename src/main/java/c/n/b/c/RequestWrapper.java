package c.n.b.c;
import app.api.contract.BasicEvent;
import app.api.contract.PhpEvent;

/** A request from the UI, carried to the state machine's thread. */
public class RequestWrapper extends BasicEvent {
    private final PhpEvent requestEvent;

    public RequestWrapper(PhpEvent requestEvent) {
        super(352321551);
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
