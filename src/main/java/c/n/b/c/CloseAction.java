package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** ServiceApi.close: the account is logged out and its data wiped. */
public class CloseAction extends BasicEvent {
    public CloseAction() {
        super(EventTypes.TYPE_18);
    }

    @Override
    public String getTypeName() {
        return "CLOSE";
    }
}
