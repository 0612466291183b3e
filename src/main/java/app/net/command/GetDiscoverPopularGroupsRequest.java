/*
 * Request event with no fields of its own that targets the getPopularGroups.php command path.
 * Writing emits only the superclass data, and decoding runs an empty field reader.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetDiscoverPopularGroupsRequest extends PhpEvent {
	public GetDiscoverPopularGroupsRequest() {
		super(0x110000d5, false);
	}

  private void readFields(final MessageBuffer b) throws Exception {
  }

  @Override
  public String getTypeName() {
    return "GET_DISCOVER_POPULAR_GROUPS";
  }

  @Override
  public String buildUrl(final String baseUrl) {
    // Base "B" gives "B/commands/getPopularGroups.php".
    return baseUrl + "/commands/getPopularGroups.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    return b.flush();
  }

  public GetDiscoverPopularGroupsRequest(final MessageBuffer b) throws Exception {
    super(0x110000d5, b, false);
    this.readFields(b);
  }
}
