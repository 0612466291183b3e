/*
 * Response listing User2 entries for group bans. Decoding delegates to User2.parseList on key V1,
 * and encoding turns each entry into its map form before writing the list under V1.
 */
package app.net.command;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

public class ListGroupBansResponse extends ScriptEvent {
   private ArrayList<User2> userSimpleProfileDataList;

   public ListGroupBansResponse() {
      super(285212870, false);
   }

   private void readBody(final MessageBuffer buffer) throws Exception {
      this.userSimpleProfileDataList = User2.parseList(buffer, "V1", false);
   }

   public ArrayList<User2> getUserSimpleProfileDataList() {
      return this.userSimpleProfileDataList;
   }

   public void setUserSimpleProfileDataList(ArrayList<User2> userSimpleProfileDataList) {
      this.userSimpleProfileDataList = userSimpleProfileDataList;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // The list is written as the map form of its entries; a null list is written empty.
      buffer.writeCollection("V1", new ArrayList<Object>() {
         // The anonymous ArrayList subclass is serializable, so it declares its own
         // serialVersionUID.
         private static final long serialVersionUID = 1L;

         {
            // Runs in the instance initializer, which reaches the outer list through
            // ListGroupBansResponse.this. Every entry must be non-null because toMap is called on
            // each one.
            Iterator iterator = (ListGroupBansResponse.this.userSimpleProfileDataList != null ? ListGroupBansResponse.this.userSimpleProfileDataList : new ArrayList()).iterator();

            while(iterator.hasNext()) {
               User2 user = (User2)iterator.next();
               this.add(user.toMap());
            }

         }
      });
      // The value returned by flush is passed back as the write result.
      return buffer.flush();
   }

   public ListGroupBansResponse(MessageBuffer buffer) throws Exception {
      super(285212870, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "LIST_GROUP_BANS_R";
   }
}
