/*
 * Script event that holds one User2 list of group admins. The buffer constructor parses key V1
 * into that list, and writeTo turns the list into a collection of maps through an inner list class
 * before writing it under V1.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

import java.util.ArrayList;

public class ListGroupAdminsResponse extends ScriptEvent {
   private ArrayList<User2> userSimpleProfileDataList;

   public ListGroupAdminsResponse() {
      super(285212864, false);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.userSimpleProfileDataList = User2.parseList(payload, "V1", false);
   }

   @Override
   public String getTypeName() {
      return "LIST_GROUP_ADMINS_R";
   }

   public ArrayList<User2> getUserSimpleProfileDataList() {
      return this.userSimpleProfileDataList;
   }

   public void setUserSimpleProfileDataList(ArrayList<User2> userSimpleProfileDataList) {
      this.userSimpleProfileDataList = userSimpleProfileDataList;
   }

   // Admins as serialized maps; a missing list is written as empty
   class UserSimpleProfileIdList extends ArrayList<Object> {
   	private static final long serialVersionUID = 1L;

   	/**
   	 * Turns each User2 into a map with toMap, in list order; an exception from toMap stops the
   	 * write.
   	 */
   	UserSimpleProfileIdList() throws Exception {
   	   for( User2 user : (ListGroupAdminsResponse.this.userSimpleProfileDataList != null ? ListGroupAdminsResponse.this.userSimpleProfileDataList : new ArrayList<User2>()) )
   	      add(user.toMap());
         }
      };
   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      // Created inside writeTo so it reflects the list as set at write time; V1 is always written,
      // as an empty collection when there are no admins.
      payload.writeCollection("V1", new UserSimpleProfileIdList());
      return payload.flush();
   }

   public ListGroupAdminsResponse(MessageBuffer payload) throws Exception {
      super(285212864, payload, false);
      readFromBuffer(payload);
   }
}
