package c.n.b.c;

/** ServiceApi.discardServerList: the stored server list is in force; an offline service reconnects to it as when the network comes back. */
public class DiscardServerListAction extends ConnectivityChange {
    public DiscardServerListAction() {
        super(true, false);
    }

    @Override
    public String getTypeName() {
        return "DISCARD_SERVER_LIST";
    }
}
