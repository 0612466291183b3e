package c.n.b.c;

/** ServiceApi.disconnect: the UI drops the link; with true no login runs until ServiceApi.reconnect. */
public class DisconnectAction extends DisconnectRequest {
    public DisconnectAction(boolean lock) {
        super(false, lock);
    }

    @Override
    public String getTypeName() {
        return "DISCONNECT_ACTION";
    }
}
