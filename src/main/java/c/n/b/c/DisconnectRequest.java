package c.n.b.c;
import app.api.contract.BasicEvent;

/** Drop the link; connectLocked keeps login from running until a reconnect unlocks it. */
public class DisconnectRequest extends BasicEvent {
    private final boolean networkDown;
    private final boolean connectLocked;

    public DisconnectRequest(boolean networkDown) {
        this(networkDown, false);
    }

    public DisconnectRequest(boolean networkDown, boolean connectLocked) {
        super(352321553);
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
