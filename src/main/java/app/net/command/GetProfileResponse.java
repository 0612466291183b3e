/*
 * Holds five lists of records for message code 285212694 and moves them to and from a
 * MessageBuffer. Every list is read and written under the empty key, so only position tells them
 * apart: user profile search, spot, group, application, then application V2. readFields parses
 * each list with its model class's parseList. writeTo turns each element into a map through toMap,
 * using a one-off local ArrayList subclass per list, and passes the result to writeCollection.
 * Changing the order in one method without the other breaks the round trip.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;
import app.model.BusinessProfile;
import app.model.GameRecord;
import app.model.Group2;
import app.model.GroupProfile;

import java.util.ArrayList;
import java.util.Iterator;

public class GetProfileResponse
extends ScriptEvent {

   /**
    * Each list stays null until it is set or parsed; writeTo treats null as empty.
    */
   private ArrayList<AppInfo> applicationDataList;
   private ArrayList<BusinessProfile> applicationDataV2List;
   private ArrayList<Group2> groupFullProfileDataList;
   private ArrayList<GameRecord> spotFullProfileDataList;
   private ArrayList<GroupProfile> userProfileSearchDataList;


   public GetProfileResponse() {
      super(285212694, false);
   }


   private void readFields(final MessageBuffer buffer) throws Exception {
      // The order here must match writeTo; because every key is empty, swapping two lines would
      // parse one list's data as another type.
      this.userProfileSearchDataList = GroupProfile.parseList(buffer, "", false);
      this.spotFullProfileDataList = GameRecord.parseList(buffer, "", false);
      this.groupFullProfileDataList = Group2.parseList(buffer, "", false);
      this.applicationDataList = AppInfo.parseList(buffer, "", false);
      this.applicationDataV2List = BusinessProfile.parseList(buffer, "", false);
   }


   public ArrayList<AppInfo> getApplicationDataList() {
      return this.applicationDataList;
   }


   public ArrayList<BusinessProfile> getApplicationDataV2List() {
      return this.applicationDataV2List;
   }


   public ArrayList<Group2> getGroupFullProfileDataList() {
      return this.groupFullProfileDataList;
   }


   public ArrayList<GameRecord> getSpotFullProfileDataList() {
      return this.spotFullProfileDataList;
   }


   public ArrayList<GroupProfile> getUserProfileSearchDataList() {
      return this.userProfileSearchDataList;
   }


   public void setApplicationDataList(final ArrayList<AppInfo> applicationDataList) {
      this.applicationDataList = applicationDataList;
   }


   public void setApplicationDataV2List(final ArrayList<BusinessProfile> applicationDataV2List) {
      this.applicationDataV2List = applicationDataV2List;
   }


   public void setGroupFullProfileDataList(final ArrayList<Group2> groupFullProfileDataList) {
      this.groupFullProfileDataList = groupFullProfileDataList;
   }


   public void setSpotFullProfileDataList(final ArrayList<GameRecord> spotFullProfileDataList) {
      this.spotFullProfileDataList = spotFullProfileDataList;
   }


   public void setUserProfileSearchDataList(final ArrayList<GroupProfile> userProfileSearchDataList) {
      this.userProfileSearchDataList = userProfileSearchDataList;
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // Each local class copies one list into a list of maps in its constructor. A null source
      // list is replaced by an empty one, so a missing list is written as an empty collection
      // rather than skipped, which keeps the later lists in position.
      final class UserProfileList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         UserProfileList() throws Exception {
            Iterator iter = (userProfileSearchDataList != null ? userProfileSearchDataList : new ArrayList<GroupProfile>()).iterator();
            while(iter.hasNext()) {
               // The raw Iterator makes this cast necessary; a null element would throw
               // NullPointerException on toMap and abort the whole write.
               GroupProfile current = (GroupProfile)iter.next();
               this.add(current.toMap());
            }
         }
      }
      // The list is built, with every toMap call made, before writeCollection runs, so an
      // exception from toMap leaves nothing of this list written.
      buffer.writeCollection("", new UserProfileList());
      final class SpotProfileList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         SpotProfileList() throws Exception {
            Iterator iter = (spotFullProfileDataList != null ? spotFullProfileDataList : new ArrayList<GameRecord>()).iterator();
            while(iter.hasNext()) {
               GameRecord current = (GameRecord)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("", new SpotProfileList());
      final class GroupProfileList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         GroupProfileList() throws Exception {
            Iterator iter = (groupFullProfileDataList != null ? groupFullProfileDataList : new ArrayList<Group2>()).iterator();
            while(iter.hasNext()) {
               Group2 current = (Group2)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("", new GroupProfileList());
      final class ApplicationDataList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         ApplicationDataList() throws Exception {
            Iterator iter = (applicationDataList != null ? applicationDataList : new ArrayList<AppInfo>()).iterator();
            while(iter.hasNext()) {
               AppInfo current = (AppInfo)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("", new ApplicationDataList());
      final class ApplicationDataV2List
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         ApplicationDataV2List() throws Exception {
            Iterator iter = (applicationDataV2List != null ? applicationDataV2List : new ArrayList<BusinessProfile>()).iterator();
            while(iter.hasNext()) {
               BusinessProfile current = (BusinessProfile)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("", new ApplicationDataV2List());
      // The flush result becomes writeTo's return value, as in every writeTo in these classes.
      return buffer.flush();
   }


   public GetProfileResponse(MessageBuffer buffer) throws Exception {
      // The false flag matches the no-arg constructor; the base reads its portion first, so
      // readFields starts at the first list.
      super(285212694, buffer, false);
      this.readFields(buffer);
   }


   @Override
   public String getTypeName() {
      return "GET_PROFILE_R";
   }
}
