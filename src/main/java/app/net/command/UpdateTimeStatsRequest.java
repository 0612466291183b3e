/*
 * Request event carrying a single stats string under the key stats. writeTo writes it after the
 * superclass data, and readFields reads it back. It defines no buildUrl of its own, leaving that
 * to PhpEvent.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateTimeStatsRequest extends PhpEvent {
  private String stats;

  public UpdateTimeStatsRequest() {
    super(0x1300100a, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    this.stats = b.readString("stats", null);
  }

  public String getStats() {
    return this.stats;
  }

  public void setStats(final String stats) {
    this.stats = stats;
  }

  @Override
  public String getTypeName() {
    return "UPDATE_TIME_STATS";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("stats", this.stats);
    return b.flush();
  }

  /**
   * The string is stored unchanged; this code imposes no format on it.
   */
  public UpdateTimeStatsRequest(final String stats) {
    super(0x1300100a, false);
    this.stats = stats;
  }

  public UpdateTimeStatsRequest(final MessageBuffer b) throws Exception {
    super(0x1300100a, b, false);
    this.readFields(b);
  }
}
