package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** ServiceApi.reconnect: lifts the lock a disconnect set and logs in again. */
public class ReconnectAction extends BasicEvent {
    private final boolean reconnect;

    public ReconnectAction(boolean reconnect) {
        super(EventTypes.TYPE_20);
        this.reconnect = reconnect;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    @Override
    public String getTypeName() {
        return "RECONNECT";
    }
}
