package c.n.b.c;

/** ServiceApi.setDeviceToken. */
public class SetDeviceTokenAction extends DeviceTokenUpdate {
    public SetDeviceTokenAction(String token) {
        super(token);
    }

    @Override
    public String getTypeName() {
        return "SET_DEVICE_TOKEN";
    }
}
