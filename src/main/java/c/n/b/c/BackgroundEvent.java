package c.n.b.c;
import app.api.contract.BasicEvent;

/** The UI comes to the foreground (enabled) or leaves it; enabled keeps the link up. */
public class BackgroundEvent extends BasicEvent {
    private final boolean enabled;

    public BackgroundEvent(boolean enabled) {
        super(352321547);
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
