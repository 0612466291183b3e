/*
 * Session-start payload that bundles the session id, three notification and message lists, session
 * dates, a counter, the caller's own profile, agenda settings, a domain list, storage access data
 * and several string settings. The buffer constructor fills all of these through readBody under
 * keys V1 to V18, and writeTo writes the same keys in the same order, turning nested model objects
 * into maps. userEmail takes part in neither step and can be reached only through its setter and
 * getter. Nested objects are decoded inside try blocks, so one malformed section does not stop the
 * rest of the message from loading.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.MessageReference;
import app.model.NotificationInfo;
import app.model.UrlRequest;
import app.model.User;
import app.model.UserProfile2;

import java.util.ArrayList;
import java.util.Iterator;

public class StartSessionRequest2 extends ScriptEvent {
   /**
    * Decoded from V14 and written only when it is non-null.
    */
   private UrlRequest storageAccessData;
   /**
    * Kept as a string both on the wire and here, not as a boolean.
    */
   private String unrestrictFileDownloads;
   private int maxUploadFileSizeMb;
   private String theme;
   private String pinning;
   /**
    * Never read from or written to the buffer; only its accessors set and return it.
    */
   private String userEmail;
   /**
    * Stored under key V1. Its getter and setter override the ScriptEvent ones, so any call through
    * the base type lands on this field.
    */
   private String sessionId;
   /**
    * Lists under V2, V3 and V4; each one stays null if parsing its section throws.
    */
   private ArrayList<app.model.MessageReference> unreadUnicastMessageDataList;
   private ArrayList<UserProfile2> notificationList;
   private ArrayList<NotificationInfo> notificationDataList;
   private String currSessionDate;
   private String lastSessionDate;
   private int newsFeedNotifications;
   private String lastInvalidTokenDate;
   private String cloudDirtyFlags;
   /**
    * Stored under key V10. It stays null if its constructor throws, and writeTo then leaves the
    * key out.
    */
   private User ownProfile;
   private String agendaTimestamp;
   /**
    * Stored under key V12 and written directly as a collection, without the null-to-empty step
    * used for the object lists.
    */
   private ArrayList<String> domains;
   private String agendaMode;

   public StartSessionRequest2() {
      super(318767113, false);
   }

   /**
    * Reads keys V1 to V18 in order. Plain strings and ints are read directly. Each nested section
    * (V2, V3, V4, V10, V14) is parsed inside its own try block with an empty catch, so an
    * exception there leaves that field null and reading carries on with the next key. Exceptions
    * from the plain reads are not caught and propagate out of the constructor.
    */
   private void readBody(MessageBuffer buffer) throws Exception {
      this.sessionId = buffer.readString("V1", null);

      try {
         this.unreadUnicastMessageDataList = MessageReference.parseList(buffer, "V2", true);
      } catch (Exception e) {
      }

      try {
         this.notificationList = UserProfile2.parseList(buffer, "V3", true);
      } catch (Exception e) {
      }

      try {
         this.notificationDataList = NotificationInfo.parseList(buffer, "V4", true);
      } catch (Exception e) {
      }

      this.currSessionDate = buffer.readString("V5", null);
      this.lastSessionDate = buffer.readString("V6", null);
      // The numeric keys V7 and V16 use readIntOr with 0 as the second argument.
      this.newsFeedNotifications = buffer.readIntOr("V7", 0);
      this.lastInvalidTokenDate = buffer.readString("V8", null);
      this.cloudDirtyFlags = buffer.readString("V9", null);

      try {
         this.ownProfile = new User(buffer, "V10", true);
      } catch (Exception e) {
      }

      this.agendaTimestamp = buffer.readString("V11", null);
      // Unlike the nested lists, the domain list is read outside a try block, so a failure here
      // aborts decoding.
      this.domains = buffer.readStringList("V12", true);
      this.agendaMode = buffer.readString("V13", null);

      try {
         this.storageAccessData = new UrlRequest(buffer, "V14", true);
      } catch (Exception e) {
      }

      this.unrestrictFileDownloads = buffer.readString("V15", null);
      this.maxUploadFileSizeMb = buffer.readIntOr("V16", 0);
      this.theme = buffer.readString("V17", null);
      this.pinning = buffer.readString("V18", null);
   }

   /**
    * Overrides the base accessor so that the session id is held in this class's own field.
    */
   @Override
   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public String getAgendaMode() {
      return this.agendaMode;
   }

   public String getAgendaTimestamp() {
      return this.agendaTimestamp;
   }

   public String getCloudDirtyFlags() {
      return this.cloudDirtyFlags;
   }

   public String getCurrSessionDate() {
      return this.currSessionDate;
   }

   public ArrayList<String> getDomains() {
      return this.domains;
   }

   public String getLastInvalidTokenDate() {
      return this.lastInvalidTokenDate;
   }

   public String getLastSessionDate() {
      return this.lastSessionDate;
   }

   public int getMaxUploadFileSizeMb() {
      return this.maxUploadFileSizeMb;
   }

   public int getNewsFeedNotifications() {
      return this.newsFeedNotifications;
   }

   public User getOwnProfile() {
      return this.ownProfile;
   }

   public String getPinning() {
      return this.pinning;
   }

   public ArrayList<UserProfile2> getNotificationList() {
      return this.notificationList;
   }

   public ArrayList<NotificationInfo> getNotificationDataList() {
      return this.notificationDataList;
   }

   public UrlRequest getStorageAccessData() {
      return this.storageAccessData;
   }

   public String getTheme() {
      return this.theme;
   }

   public ArrayList<app.model.MessageReference> getUnreadUnicastMessageDataList() {
      return this.unreadUnicastMessageDataList;
   }

   public String getUnrestrictFileDownloads() {
      return this.unrestrictFileDownloads;
   }

   public String getUserEmail() {
      return this.userEmail;
   }

   public void setAgendaMode(String agendaMode) {
      this.agendaMode = agendaMode;
   }

   public void setAgendaTimestamp(String agendaTimestamp) {
      this.agendaTimestamp = agendaTimestamp;
   }

   public void setCloudDirtyFlags(String cloudDirtyFlags) {
      this.cloudDirtyFlags = cloudDirtyFlags;
   }

   public void setCurrSessionDate(String currSessionDate) {
      this.currSessionDate = currSessionDate;
   }

   public void setDomains(ArrayList<String> domains) {
      this.domains = domains;
   }

   @Override
   public String getSessionId() {
      return this.sessionId;
   }

   public void setLastInvalidTokenDate(String lastInvalidTokenDate) {
      this.lastInvalidTokenDate = lastInvalidTokenDate;
   }

   public void setLastSessionDate(String lastSessionDate) {
      this.lastSessionDate = lastSessionDate;
   }

   public void setMaxUploadFileSizeMb(int maxUploadFileSizeMb) {
      this.maxUploadFileSizeMb = maxUploadFileSizeMb;
   }

   public void setNewsFeedNotifications(int newsFeedNotifications) {
      this.newsFeedNotifications = newsFeedNotifications;
   }

   public void setOwnProfile(User ownProfile) {
      this.ownProfile = ownProfile;
   }

   public void setPinning(String pinning) {
      this.pinning = pinning;
   }

   /**
    * Whatever the parameter is named, this sets the V3 UserProfile2 list, not the NotificationInfo
    * list.
    */
   public void setNotificationList(ArrayList<UserProfile2> r1NotificationDataList) {
      this.notificationList = r1NotificationDataList;
   }

   /**
    * Sets the V4 NotificationInfo list.
    */
   public void setNotificationDataList(ArrayList<NotificationInfo> r2NotificationDataList) {
      this.notificationDataList = r2NotificationDataList;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // V1 is written first, then the three lists, in the same order readBody reads them.
      buffer.writeString("V1", this.sessionId);
      // Each list is written as the map form of its entries; a null list is written empty.
      buffer.writeCollection("V2", new ArrayList<Object>() {
         // Needed because the anonymous ArrayList subclass is serializable.
         private static final long serialVersionUID = 1L;

         {
            // The initializer reads the outer field through StartSessionRequest2.this, so it
            // copies the list as it stands when writeTo runs. Entries must be non-null because
            // toMap is called on each one.
            Iterator iterator = (StartSessionRequest2.this.unreadUnicastMessageDataList != null ? StartSessionRequest2.this.unreadUnicastMessageDataList : new ArrayList()).iterator();

            while(iterator.hasNext()) {
               MessageReference message = (MessageReference)iterator.next();
               this.add(message.toMap());
            }

         }
      });
      buffer.writeCollection("V3", new ArrayList<Object>() {
         private static final long serialVersionUID = 1L;

         {
            Iterator iterator = (StartSessionRequest2.this.notificationList != null ? StartSessionRequest2.this.notificationList : new ArrayList()).iterator();

            while(iterator.hasNext()) {
               UserProfile2 profile = (UserProfile2)iterator.next();
               this.add(profile.toMap());
            }

         }
      });
      buffer.writeCollection("V4", new ArrayList<Object>() {
         private static final long serialVersionUID = 1L;

         {
            Iterator iterator = (StartSessionRequest2.this.notificationDataList != null ? StartSessionRequest2.this.notificationDataList : new ArrayList()).iterator();

            while(iterator.hasNext()) {
               NotificationInfo notification = (NotificationInfo)iterator.next();
               this.add(notification.toMap());
            }

         }
      });
      buffer.writeString("V5", this.currSessionDate);
      buffer.writeString("V6", this.lastSessionDate);
      buffer.writeInt("V7", this.newsFeedNotifications);
      buffer.writeString("V8", this.lastInvalidTokenDate);
      buffer.writeString("V9", this.cloudDirtyFlags);
      // ownProfile is optional on the wire: when it is null, V10 is left out rather than written
      // empty.
      if(this.ownProfile != null) {
         buffer.writeMap("V10", this.ownProfile.toMap());
      }

      buffer.writeString("V11", this.agendaTimestamp);
      // domains is handed over as it is, so a null list reaches writeCollection unchanged.
      buffer.writeCollection("V12", this.domains);
      buffer.writeString("V13", this.agendaMode);
      // V14 gets the same optional treatment as V10.
      if(this.storageAccessData != null) {
         buffer.writeMap("V14", this.storageAccessData.toMap());
      }

      buffer.writeString("V15", this.unrestrictFileDownloads);
      buffer.writeInt("V16", this.maxUploadFileSizeMb);
      buffer.writeString("V17", this.theme);
      buffer.writeString("V18", this.pinning);
      // Returns whatever flush reports after the last key has been written.
      return buffer.flush();
   }

   public void setStorageAccessData(UrlRequest storageAccessData) {
      this.storageAccessData = storageAccessData;
   }

   public void setTheme(String theme) {
      this.theme = theme;
   }

   public void setUnreadUnicastMessageDataList(ArrayList<app.model.MessageReference> unreadUnicastMessageDataList) {
      this.unreadUnicastMessageDataList = unreadUnicastMessageDataList;
   }

   public void setUnrestrictFileDownloads(String unrestrictFileDownloads) {
      this.unrestrictFileDownloads = unrestrictFileDownloads;
   }

   public void setUserEmail(String userEmail) {
      this.userEmail = userEmail;
   }

   /**
    * The ScriptEvent part is built from the buffer first, then readBody fills this class's fields
    * from it.
    */
   public StartSessionRequest2(MessageBuffer buffer) throws Exception {
      super(318767113, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "START_SESSION_V1_R";
   }
}
