/*
 * A PhpEvent with code 285212869 that carries one string, held in groupCode, and is sent to
 * /commands/listGroupBans.php under the base URL.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ListGroupBansRequest
extends PhpEvent {

   private String groupCode;


   public ListGroupBansRequest() {
      super(285212869, false);
   }


   private void readFields(MessageBuffer buffer) throws Exception {
      // The wire key is groupSBCode, not the field name; writeTo uses the same key, so renaming it
      // means changing both places.
      this.groupCode = buffer.readString("groupSBCode", null);
   }


   public String getGroupCode() {
      return this.groupCode;
   }


   public void setGroupCode(final String groupSBCode) {
      this.groupCode = groupSBCode;
   }


   @Override
   public String buildUrl(String baseUrl) {
      return baseUrl + "/commands/listGroupBans.php";
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("groupSBCode", this.groupCode);
      return buffer.flush();
   }


   /**
    * Sets the same code and false flag as the no-arg constructor; the argument is stored
    * unchanged, including null.
    */
   public ListGroupBansRequest(String groupSBCode) {
      super(285212869, false);
      this.groupCode = groupSBCode;
   }


   public ListGroupBansRequest(MessageBuffer buffer) throws Exception {
      super(285212869, buffer, false);
      this.readFields(buffer);
   }


   @Override
   public String getTypeName() {
      return "LIST_GROUP_BANS";
   }
}
