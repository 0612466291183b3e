/*
 * Response holding three string lists (addresses, TCP ports and web ports), decoded from keys V1,
 * V2 and V3 and encoded back under the same keys. Ports are kept as strings, not numbers, in both
 * directions. Getters and setters hand out and store the list references themselves.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetLocalRemoteBackendInfoResponse extends ScriptEvent {
   private ArrayList<String> addressList;
   private ArrayList<String> tcpPortList;
   private ArrayList<String> webPortList;

   public GetLocalRemoteBackendInfoResponse() {
      super(285212900, true);
   }

   /**
    * Each list is read with readStringList with false as its second argument, in the same key
    * order that writeTo uses.
    */
   private void readBody(final MessageBuffer buffer) throws Exception {
      this.addressList = buffer.readStringList("V1", false);
      this.tcpPortList = buffer.readStringList("V2", false);
      this.webPortList = buffer.readStringList("V3", false);
   }

   public ArrayList<String> getAddressList() {
      return this.addressList;
   }

   public ArrayList<String> getTcpPortList() {
      return this.tcpPortList;
   }

   public ArrayList<String> getWebPortList() {
      return this.webPortList;
   }

   public void setAddressList(ArrayList<String> addressList) {
      this.addressList = addressList;
   }

   public void setTcpPortList(ArrayList<String> tcpPortList) {
      this.tcpPortList = tcpPortList;
   }

   public void setWebPortList(ArrayList<String> webPortList) {
      this.webPortList = webPortList;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // The lists are passed straight to writeCollection, so a null field reaches it unchanged,
      // with no step that turns null into an empty list.
      buffer.writeCollection("V1", this.addressList);
      buffer.writeCollection("V2", this.tcpPortList);
      buffer.writeCollection("V3", this.webPortList);
      return buffer.flush();
   }

   public GetLocalRemoteBackendInfoResponse(MessageBuffer buffer) throws Exception {
      super(285212900, buffer, true);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "GET_LOCAL_REMOTE_BACKEND_INFO_R";
   }
}
