package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** The network came up or went down (ConnectivityReceiver), or the link moves to another network (fail over). */
public class ConnectivityChange extends BasicEvent {
    private final boolean connected;
    private final boolean failOver;

    public ConnectivityChange(boolean connected, boolean failOver) {
        super(EventTypes.TYPE_5);
        this.connected = connected;
        this.failOver = failOver;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isFailOver() {
        return failOver;
    }

    @Override
    public String getTypeName() {
        return "CONNECTIVITY_CHANGE";
    }
}
