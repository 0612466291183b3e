package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** Start (or resume) linking the stored account. */
public class StartRequest extends BasicEvent {
    public StartRequest() {
        super(EventTypes.TYPE_19);
    }

    @Override
    public String getTypeName() {
        return "START_REQUEST";
    }
}
