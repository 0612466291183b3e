/*
 * Request message that sends an API key and a ttl integer. The buffer constructor restores the key
 * through setApiKey. writeTo writes a fixed command name, the key and the ttl instead of the
 * common fields, and buildUrl gives the endpoint path.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestGetUserLocationsRequest extends PhpEvent {

    private int ttl;


    private void readFields(final MessageBuffer buffer) throws Exception {
        // The API key is kept by the superclass through setApiKey rather than in a field of this
        // class.
        setApiKey(buffer.readString("api_key", null));
        // A missing "ttl" becomes 0.
        ttl = buffer.readIntOr("ttl", 0);
    }

    public RestGetUserLocationsRequest() {
        super(536871288, false);
        enabled = true;
    }

    public RestGetUserLocationsRequest(final int ttl) {
        super(536871288, false);
        enabled = true;
        this.ttl = ttl;
    }

    public RestGetUserLocationsRequest(final MessageBuffer buffer) throws Exception {
        super(536871288, buffer, false);
        enabled = true;
        readFields(buffer);
    }

    public int getTtl() {
        return this.ttl;
    }

    public void setTtl(final int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String buildUrl(final String baseUrl) {
        // The path is appended with a leading slash, so a base "x" gives
        // "x/public-api/restful/rest-api.php", and a base that already ends in a slash yields a
        // double slash.
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // The command name is a literal, so it is written even on an instance whose fields were
        // never set.
        buffer.writeString("command", "RESTGetUserLocations");
        buffer.writeString("api_key", getApiKey());
        buffer.writeInt("ttl", this.ttl);
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "REST_GET_USER_LOCATIONS";
    }
}
