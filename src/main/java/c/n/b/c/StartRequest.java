package c.n.b.c;
import app.api.contract.BasicEvent;

/** Start (or resume) linking the stored account. */
public class StartRequest extends BasicEvent {
    public StartRequest() {
        super(352321555);
    }

    @Override
    public String getTypeName() {
        return "START_REQUEST";
    }
}
