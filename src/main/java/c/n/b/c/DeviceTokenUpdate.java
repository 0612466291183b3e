package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.api.core.EventTypes;

/** A new push (device) token to register with the server. */
public class DeviceTokenUpdate extends BasicEvent {
    private final String token;

    public DeviceTokenUpdate(String token) {
        super(EventTypes.TYPE_7);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getTypeName() {
        return "DEVICE_TOKEN_UPDATE";
    }
}
