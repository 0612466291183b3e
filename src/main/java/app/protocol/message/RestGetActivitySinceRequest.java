/*
 * Carries a request with an API key and a since value, sent with the command name
 * "RESTGetActivitySince" to a fixed path under a base URL. Every constructor sets enabled to true.
 * writeTo writes command, api_key and since, while readFields restores only api_key and since,
 * because the command is a constant.
 */
package app.protocol.message;

public class RestGetActivitySinceRequest extends app.event.PhpEvent {
  private String since;

  public RestGetActivitySinceRequest() {
    super(536871198, false);
    this.enabled = true;
  }

  private void readFields(final app.api.contract.MessageBuffer buffer) throws Exception {
    // The API key goes through setApiKey rather than a local field, so it is the same value
    // getApiKey later writes.
    setApiKey(buffer.readString("api_key", null));
    this.since = buffer.readString("since", null);
  }

  @Override
  public String getTypeName() {
    return "REST_GET_ACTIVITY_SINCE";
  }

  /** Returns the value of since. */
  public String getSince() {
    return since;
  }

  /** Sets the since value. */
  public void setSince(String since) {
    this.since = since;
  }

  @Override
  public String buildUrl(String baseUrl) {
    // The path is appended with no slash trimming, so a base ending in "/" gives a doubled slash.
    return baseUrl + "/public-api/restful/rest-api.php";
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    buffer.writeString("command", "RESTGetActivitySince");
    buffer.writeString("api_key", getApiKey());
    buffer.writeString("since", since);

    return buffer.flush();
  }

  /** Reconstructs a {@code REST_GET_ACTIVITY_SINCE} message. */
  public RestGetActivitySinceRequest(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871198, buffer, false);
    enabled = true;
    readFields(buffer);
  }

  /** Creates a {@code REST_GET_ACTIVITY_SINCE} message. */
  public RestGetActivitySinceRequest(String since) {
    super(536871198, false);
    this.enabled = true;
    this.since = since;
  }
}
