/*
 * Response event carrying one int, likes, under key V1. writeTo emits it with writeInt, and
 * readFields reads it with readIntOr, passing 0 as the alternative value.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SbLikeResponse extends ScriptEvent {
  private int likes;

  /**
   * Leaves likes at Java's default of 0 until setLikes or decoding sets it.
   */
  public SbLikeResponse() {
    super(0x11000062, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    this.likes = b.readIntOr("V1", 0);
  }

  public int getLikes() {
    return this.likes;
  }

  public void setLikes(final int likes) {
    this.likes = likes;
  }

  @Override
  public String getTypeName() {
    return "SB_LIKE_R";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeInt("V1", this.likes);
    return b.flush();
  }

  public SbLikeResponse(final MessageBuffer b) throws Exception {
    super(0x11000062, b, false);
    this.readFields(b);
  }
}
