package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** Drop the link; connectLocked keeps login from running until a reconnect unlocks it. */
public class DisconnectRequest extends BasicEvent {
    private final boolean networkDown;
    private final boolean connectLocked;

    public DisconnectRequest(boolean networkDown) {
        this(networkDown, false);
    }

    public DisconnectRequest(boolean networkDown, boolean connectLocked) {
        super(EventTypes.TYPE_17);
        this.networkDown = networkDown;
        this.connectLocked = connectLocked;
    }

    public boolean isNetworkDown() {
        return networkDown;
    }

    public boolean isConnectLocked() {
        return connectLocked;
    }

    @Override
    public String getTypeName() {
        return "DISCONNECT";
    }
}
