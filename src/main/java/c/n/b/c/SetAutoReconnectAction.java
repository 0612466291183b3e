package c.n.b.c;

/** ServiceApi.setAutoReconnect: its value is the background-disconnection setting (the negated flag). */
public class SetAutoReconnectAction extends BackgroundSetting {
    public SetAutoReconnectAction() {
        super();
    }

    @Override
    public String getTypeName() {
        return "SET_AUTO_RECONNECT";
    }
}
