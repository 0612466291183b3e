package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** Background disconnection allowed (enabled) or not: when not, the UI wants to stay connected. */
public class BackgroundSetting extends BasicEvent {
    private boolean enabled;

    public BackgroundSetting() {
        super(EventTypes.TYPE_12);
    }

    public BackgroundSetting(boolean enabled) {
        this();
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getTypeName() {
        return "BACKGROUND_SETTING";
    }
}
