/*
 * Asks the server to follow the business app identified by appSBCode, sent as a PhpEvent with type
 * code 285212815. A sender builds it from the code and serializes it with writeTo under the key
 * "appSBCode". The target URL comes from buildUrl. A receiver rebuilds it through the
 * MessageBuffer constructor, which reads the same key back.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * Request from client to server. Sent when the client wants to follow a
 * business app.
 */
public class FollowAppRequest extends PhpEvent {

    /**
     * Business code of the app. (always string)
     */
    private String appSBCode;

    public FollowAppRequest() {
        super(285212815, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {

        this.appSBCode = buffer.readString("appSBCode", null);

    }

    public String getAppSBCode() {
        return appSBCode;
    }

    public void setAppSBCode(String appSBCode) {
        this.appSBCode = appSBCode;
    }

    @Override
    public String buildUrl(String webhost) {
        // The webhost is concatenated as given, so a trailing slash on it yields a double slash
        // before "commands".
        return webhost + "/commands/followApp.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("appSBCode", appSBCode);
        return buffer.flush();
    }

    /**
     * The parameter is stored as the single app code, even though its name is plural.
     */
    public FollowAppRequest(String sBCodes) {
        super(285212815, false);
        this.appSBCode = sBCodes;
    }

    public FollowAppRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212815, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "FOLLOW_APP";
    }
}
