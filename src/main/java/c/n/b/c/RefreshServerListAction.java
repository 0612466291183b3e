package c.n.b.c;

/** ServiceApi.refreshServerList: the link is dropped as on a fail over, so the next login uses the refreshed server list. */
public class RefreshServerListAction extends ConnectivityChange {
    public RefreshServerListAction() {
        super(true, true);
    }

    @Override
    public String getTypeName() {
        return "REFRESH_SERVER_LIST";
    }
}
