/*
 * Response event carrying a list of server strings under key V1. writeTo writes the list as a
 * collection, and readFields reads it back with readStringList. Unlike most events in this
 * package, both of its constructors pass true as the superclass flag.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;

public class GetNsServersResponse extends ScriptEvent {
  private ArrayList<String> serverList;

  public GetNsServersResponse() {
    // The two constructors must use the same code and flag so that a built instance and a decoded
    // instance agree.
    super(0x11000074, true);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    this.serverList = b.readStringList("V1", false);
  }

  public ArrayList<String> getServerList() {
    return this.serverList;
  }

  public void setServerList(final ArrayList<String> serverList) {
    this.serverList = serverList;
  }

  @Override
  public String getTypeName() {
    return "GET_NS_SERVERS_R";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeCollection("V1", this.serverList);
    return b.flush();
  }

  public GetNsServersResponse(final MessageBuffer b) throws Exception {
    super(0x11000074, b, true);
    this.readFields(b);
  }
}
