/*
 * Response event carrying one int, the vote count, under key V1. It is written with writeInt and
 * read with readIntOr, which is given 0 as the alternative.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class VoteSbCodeResponse extends ScriptEvent {
  private int votes;

  /**
   * Leaves votes at Java's default of 0 until setVotes or decoding sets it.
   */
  public VoteSbCodeResponse() {
    super(0x110000d0, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    this.votes = b.readIntOr("V1", 0);
  }

  public int getVotes() {
    return this.votes;
  }

  public void setVotes(final int currentVotes) {
    this.votes = currentVotes;
  }

  @Override
  public String getTypeName() {
    return "VOTE_SB_CODE_R";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    // Uses the same V1 key that readFields reads.
    b.writeInt("V1", this.votes); 
    return b.flush();
  }

  public VoteSbCodeResponse(final MessageBuffer b) throws Exception {
    super(0x110000d0, b, false);
    this.readFields(b);
  }
}
