package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** The UI comes to the foreground (enabled) or leaves it; enabled keeps the link up. */
public class BackgroundEvent extends BasicEvent {
    private final boolean enabled;

    public BackgroundEvent(boolean enabled) {
        super(EventTypes.TYPE_11);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getTypeName() {
        return "BACKGROUND_EVENT";
    }
}
