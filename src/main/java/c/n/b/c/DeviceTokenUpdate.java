package c.n.b.c;
import app.api.contract.BasicEvent;

/** A new push (device) token to register with the server. */
public class DeviceTokenUpdate extends BasicEvent {
    private final String token;

    public DeviceTokenUpdate(String token) {
        super(352321543);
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
