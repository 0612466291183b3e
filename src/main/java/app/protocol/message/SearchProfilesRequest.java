package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * <h1>SearchProfilesRequest</h1>
 * Produces the <code>REST_SEARCH_PROFILES</code> event.
 * <p>Searches user profiles for the given term.</p>
 */
public class SearchProfilesRequest extends PhpEvent {

  private String term;

  public SearchProfilesRequest() {
    super(536871225,false);
    this.enabled = true;
  }

  /**
   * Initializes an instance from a buffer containing data for the request.
   * @param buffer a MessageBuffer containing data from a <code>REST_SEARCH_PROFILES</code> message.
   * @throws Exception if it fails to read the data from the buffer
   */
  public SearchProfilesRequest(MessageBuffer buffer) throws Exception {
    // Each constructor sets enabled to true after the base call.
    super(536871225,buffer,false);
    this.enabled = true;
    readFields(buffer);
  }

  private void readFields(final MessageBuffer buffer) throws Exception {
    // The api key is read before the term and handed to the base class through setApiKey.
    setApiKey(buffer.readString("api_key",null));
    term = buffer.readString("term",null);
  }

  /**
   * In the <code>REST_SEARCH_PROFILES</code> creation method, sets the term parameter.
   */
  public SearchProfilesRequest(String term) {
    super(536871225,false);
    this.enabled = true;
    this.term = term;
  }

  /**
   * SEARCH_PROFILES message parameter for a search term.
   */
  public String getTerm() {
    return term;
  }

  @Override
  public String getTypeName() {
    return "REST_SEARCH_PROFILES";
  }

  /**
   * SEARCH_PROFILES message parameter for a search term.
   */
  public void setTerm(String term) {
    this.term = term;
  }

  @Override
  public String buildUrl(String phpHost) {
    return phpHost + "/public-api/restful/rest-api.php";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // The command name is fixed and goes out first, followed by the api key and term; a null term
    // is passed through.
    buffer.writeString("command","RESTSearchProfiles");
    buffer.writeString("api_key",getApiKey());
    buffer.writeString("term",term);
    return buffer.flush();
  }
}
