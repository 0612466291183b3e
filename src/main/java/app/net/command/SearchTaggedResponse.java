/*
 * Holds a tagged search result for code 285212832: two ints, three lists of user, spot and app
 * records, and the tag string, stored under keys V1 to V6. readFields reads them in key order, the
 * ints with 0 as the fallback and the lists through each model's parseList. writeTo writes the
 * same keys in the same order, turning each list element into a map with toMap inside a local
 * ArrayList subclass.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;
import app.model.SbSpot;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchTaggedResponse
extends ScriptEvent {

   private ArrayList<AppInfo> appSearchDataList;
   /**
    * resultCount is its own value on the wire and is not derived from the list sizes; a response
    * holding two users and one app may still carry any count.
    */
   private int resultCount;
   private int searchTime;
   private ArrayList<SbSpot> spotSearchDataList;
   private String tag;
   private ArrayList<UserProfile> userSearchDataList;


   public SearchTaggedResponse() {
      super(285212832, false);
   }


   private void readFields(final MessageBuffer buffer) throws Exception {
      // Because 0 is readIntOr's fallback here, a real zero search time or count cannot be told
      // apart from the fallback.
      this.searchTime = buffer.readIntOr("V1", 0);
      this.resultCount = buffer.readIntOr("V2", 0);
      this.userSearchDataList = UserProfile.parseList(buffer, "V3", false);
      this.spotSearchDataList = SbSpot.parseList(buffer, "V4", false);
      this.appSearchDataList = AppInfo.parseList(buffer, "V5", false);
      this.tag = buffer.readString("V6", null);
   }


   public ArrayList<AppInfo> getAppSearchDataList() {
      return this.appSearchDataList;
   }


   public int getResultCount() {
      return this.resultCount;
   }


   public int getSearchTime() {
      return this.searchTime;
   }


   public ArrayList<SbSpot> getSpotSearchDataList() {
      return this.spotSearchDataList;
   }


   public String getTag() {
      return this.tag;
   }


   public ArrayList<UserProfile> getUserSearchDataList() {
      return this.userSearchDataList;
   }


   public void setAppSearchDataList(final ArrayList<AppInfo> appSearchDataList) {
      this.appSearchDataList = appSearchDataList;
   }


   public void setResultCount(final int resultCount) {
      this.resultCount = resultCount;
   }


   public void setSearchTime(final int searchTime) {
      this.searchTime = searchTime;
   }


   public void setSpotSearchDataList(final ArrayList<SbSpot> spotSearchDataList) {
      this.spotSearchDataList = spotSearchDataList;
   }


   public void setTag(final String tag) {
      this.tag = tag;
   }


   public void setUserSearchDataList(final ArrayList<UserProfile> userSearchDataList) {
      this.userSearchDataList = userSearchDataList;
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeInt("V1", this.searchTime);
      buffer.writeInt("V2", this.resultCount);
      final class UserSearchList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         UserSearchList() throws Exception {
            // A null list is written as an empty collection, so V3 is always written; the cast is
            // needed because the Iterator is raw.
            Iterator iter = (userSearchDataList != null ? userSearchDataList : new ArrayList<UserProfile>()).iterator();
            while(iter.hasNext()) {
               UserProfile current = (UserProfile)iter.next();
               this.add(current.toMap());
            }
         }
      }
      // The keys V3 to V5 must match what readFields passes to each parseList, or the lists are
      // read under the wrong names.
      buffer.writeCollection("V3", new UserSearchList());
      final class SpotSearchList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         SpotSearchList() throws Exception {
            Iterator iter = (spotSearchDataList != null ? spotSearchDataList : new ArrayList<SbSpot>()).iterator();
            while(iter.hasNext()) {
               SbSpot current = (SbSpot)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("V4", new SpotSearchList());
      final class AppSearchList
      extends ArrayList<Object> {

         private static final long serialVersionUID = 1L;


         AppSearchList() throws Exception {
            Iterator iter = (appSearchDataList != null ? appSearchDataList : new ArrayList<AppInfo>()).iterator();
            while(iter.hasNext()) {
               AppInfo current = (AppInfo)iter.next();
               this.add(current.toMap());
            }
         }
      }
      buffer.writeCollection("V5", new AppSearchList());
      // The tag goes last under V6, mirroring the last read in readFields.
      buffer.writeString("V6", this.tag);
      return buffer.flush();
   }


   public SearchTaggedResponse(MessageBuffer buffer) throws Exception {
      // The false flag matches the no-arg constructor; base fields are read before readFields
      // begins at V1.
      super(285212832, buffer, false);
      this.readFields(buffer);
   }


   @Override
   public String getTypeName() {
      return "SEARCH_TAGGED_R";
   }
}
