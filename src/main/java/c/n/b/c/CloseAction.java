package c.n.b.c;
import app.api.contract.BasicEvent;

/** ServiceApi.close: the account is logged out and its data wiped. */
public class CloseAction extends BasicEvent {
    public CloseAction() {
        super(352321554);
    }

    @Override
    public String getTypeName() {
        return "CLOSE";
    }
}
