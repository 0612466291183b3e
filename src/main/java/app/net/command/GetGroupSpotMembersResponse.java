/*
 * Script event that holds a creator code string, a creator flag and two User2 lists, one of
 * members and one of banned members. The buffer constructor reads keys V1 to V4 in order. writeTo
 * writes the same keys in the same order, turning each list into a collection of maps through the
 * two inner list classes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

import java.util.ArrayList;

public class GetGroupSpotMembersResponse extends ScriptEvent {
   private String gsCreatorSBCode;
   private ArrayList<User2> userSimpleProfileDataList;
   private boolean gsCreator;
   private ArrayList<User2> bannedUserSimpleProfileDataList;

   public GetGroupSpotMembersResponse() {
      super(285212736, false);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.gsCreatorSBCode = payload.readString("V1", null);
      // Both lists, V2 here and V4 below, are parsed by User2.parseList with false as the last
      // argument.
      this.userSimpleProfileDataList = User2.parseList(payload, "V2", false);
      this.gsCreator = payload.readBoolean("V3", false);
      this.bannedUserSimpleProfileDataList = User2.parseList(payload, "V4", false);
   }

   @Override
   public String getTypeName() {
      return "GET_GROUP_SPOT_MEMBERS_R";
   }

   public ArrayList<User2> getBannedUserSimpleProfileDataList() {
      return this.bannedUserSimpleProfileDataList;
   }

   public String getGSCreatorSBCode() {
      return this.gsCreatorSBCode;
   }

   public boolean isGSCreator() {
      return this.gsCreator;
   }

   public ArrayList<User2> getUserSimpleProfileDataList() {
      return this.userSimpleProfileDataList;
   }

   public void setBannedUserSimpleProfileDataList(ArrayList<User2> bannedUserSimpleProfileDataList) {
      this.bannedUserSimpleProfileDataList = bannedUserSimpleProfileDataList;
   }

   public void setGSCreatorSBCode(String gSCreatorSBCode) {
      this.gsCreatorSBCode = gSCreatorSBCode;
   }

   public void setGSCreator(boolean isGSCreator) {
      this.gsCreator = isGSCreator;
   }

   public void setUserSimpleProfileDataList(ArrayList<User2> userSimpleProfileDataList) {
      this.userSimpleProfileDataList = userSimpleProfileDataList;
   }

   // Members as serialized maps; a missing list is written as empty
   class UserSimpleProfileIdList extends ArrayList<Object> {
   	private static final long serialVersionUID = 1L;

   	/**
   	 * Reads the outer member list when it is constructed, so it reflects the list as it stands
   	 * when writeTo runs; each User2 becomes one map through toMap, and any exception from toMap
   	 * ends the construction.
   	 */
   	UserSimpleProfileIdList() throws Exception {
   	   for( User2 user : (GetGroupSpotMembersResponse.this.userSimpleProfileDataList != null ? GetGroupSpotMembersResponse.this.userSimpleProfileDataList : new ArrayList<User2>()) )
   	      add(user.toMap());
         }
      };

   // Banned members as serialized maps; a missing list is written as empty
   class BannedUserIdList extends ArrayList<Object> {
   	private static final long serialVersionUID = 1L;

   	/**
   	 * Does the same conversion over the banned list, and it must also be created after any setter
   	 * call that should show up in the output.
   	 */
   	BannedUserIdList() throws Exception {
   	   for( User2 user : (GetGroupSpotMembersResponse.this.bannedUserSimpleProfileDataList != null ? GetGroupSpotMembersResponse.this.bannedUserSimpleProfileDataList : new ArrayList<User2>()) )
   	      add(user.toMap());
         }
      };

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      payload.writeString("V1", this.gsCreatorSBCode);
      // Both inner lists are created inside writeTo so they see the current fields; V2 and V4 are
      // always written, even when a list field is null.
      payload.writeCollection("V2", new UserSimpleProfileIdList());
      payload.writeBoolean("V3", this.gsCreator);
      payload.writeCollection("V4", new BannedUserIdList());
      return payload.flush();
   }

   public GetGroupSpotMembersResponse(MessageBuffer payload) throws Exception {
      // The parent constructor receives the buffer first, then readFromBuffer fills the four
      // fields.
      super(285212736, payload, false);
      readFromBuffer(payload);
   }
}
