/*
 * Routes each chat operation to one of two backend clients, picking between them by the server API
 * version read from ServerConfig inside each public method's switch. When that version is 1 the
 * call goes to the ApiClient held in apiV2; any other value falls through to the ServerApi held in
 * apiV1. Many methods adapt arguments on the way: they hash passwords, Base64-encode picture
 * bytes, move values with no matching parameter into the userInfo map, or wrap a single name into
 * a list. When the selected backend has no matching call, the method returns -1 without calling
 * either client. Two private builders turn attachments into strings inside an outgoing message
 * before it is passed to apiV2.sendEvent.
 */
package com.renlenix.api.core;

import app.attachment2.ServerConfig;
import app.api.facade.ApiModelConverter;
import app.api.facade.ApiModelConverter.NotificationSettings;
import app.api.facade.ChatApi;
import app.api.client.ApiClient;
import app.protocol.message.CommentMessageRequest;
import app.protocol.message.SendMessage;
import json.buffer.JsonBuffer;
import app.model.Attachment;
import app.api.base.ServerApi;
import app.session.Events;
import app.net.http.Digests;
import app.net.http.TextFormat;
import org.bouncycastle.util.encoders.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each override returns the long produced by the backend call it selects, or -1. When tracing
 * behaviour, follow the call in each branch rather than the overriding method's name, because the
 * two often differ.
 */
public class ApiRouter extends ChatApi {

  /**
   * Used by the default branch of each switch, so it serves every configured version other than 1.
   */
  private ServerApi apiV1;
  /**
   * Used only when ServerConfig reports version 1.
   */
  private ApiClient apiV2;
  /*
   * <----- base -------------------------------------------------------------------------------->
   */

  public ApiRouter(ServerApi serverApiV1, ApiClient serverApiV2) {
  
    // Both clients are stored once here and shared by all later calls. Neither is checked for
    // null, so a null client only fails when a method routes to it.
    apiV1 = serverApiV1;
    apiV2 = serverApiV2;
  }

  /**
   * Builds the comment event that addComment sends through apiV2.sendEvent. A null or empty
   * attachments list leaves the "attachments" user-info key unset.
   */
  private CommentMessageRequest buildMessage(String messageId, String text, String uniqueId,
      final List<Attachment> attachments, long date, final Map<String, Object> userInfo) {

    // A local class, so its constructor can read the captured final attachments list. It must only
    // be constructed when that list is non-null, because the loop would otherwise throw.
    class AttachmentUrlList extends ArrayList<String> {
      AttachmentUrlList() {
        for (Attachment slot : attachments) {
          try {
            // Each attachment writes itself through a fresh JsonBuffer and the returned string is
            // appended. With three attachments where the second throws, the list ends with two
            // entries.
            add(slot.write(new JsonBuffer()));
          } catch (Exception ignore) {
            // A failing attachment is logged and skipped, so the message is still built and sent
            // without it.
            ignore.printStackTrace();
          }
        }
      }
    }

    // An anonymous subclass whose instance initializer runs after the CommentMessageRequest
    // constructor, so the user info below is applied to the built request. The third constructor
    // argument is a new empty list on every call.
    return new CommentMessageRequest(messageId, text, new ArrayList<String>(), uniqueId, date) {
      {
        // The caller's user info is applied first, and the attachments entry is then added on top
        // of it.
        setUserInfo(userInfo);

        // Guards the AttachmentUrlList constructor against a null list and avoids storing an empty
        // attachments entry.
        if (attachments != null && attachments.size() > 0) {
          putUserInfo("attachments", new AttachmentUrlList());
        }
      }
    };
  }

  /**
   * Same construction as buildMessage, but it produces a SendMessage that also carries the mention
   * ids. Both sendTextMessage and sendMessageWithMentions use it on the version 1 path.
   */
  private SendMessage buildMentionMessage(String sbcode, String text, String uniqueId, final ArrayList<Attachment> attachments, long date, List<String> mentionIds, final Map<String, Object> userInfo) {
    return new SendMessage(sbcode, text, new ArrayList<String>(), uniqueId,  date, mentionIds){
      {
        setUserInfo(userInfo);
        if(attachments != null && attachments.size()>0) {
          putUserInfo("attachments", new AttachmentUrlList());
        }
      }

      // Declared as a member of the anonymous class after the initializer that uses it; Java
      // allows this because member classes are visible throughout the class body. A failing
      // attachment is skipped here just as in buildMessage.
      class AttachmentUrlList extends ArrayList<String>{
        AttachmentUrlList(){
          for(Attachment slot : attachments){
            try {
              add(slot.write(new JsonBuffer()));
            } catch(Exception e) {
              e.printStackTrace();
            }

          }
        }
      }
    };
  }

  /*
   * <----- methods ------------------------------------------------------------------------------->
   */

  @Override
  public long registerUser(String key, String email, String lang, Map<String, Object> userInfo) {
    // Version 1 has no counterpart here, so -1 comes back without a request. Otherwise every
    // argument passes unchanged to apiV1.getAccountInvitation.
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getAccountInvitation(key, email, lang, userInfo);
    }
  }

  @Override
  public long deleteMessage(String messageId, Map<String, Object> userInfo) {
    // Version 1 sends the literal action "LIKE", and the other branch calls sbLike with code 1.
    // getMessageInfo pairs with this by using "DISLIKE" and code 2 on the same two calls.
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.likeMessage(messageId, "LIKE", userInfo);
      default:
        return apiV1.sbLike(messageId, 1, userInfo);
    }
  }

  @Override
  public long updatePushToken(String newToken, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The v2 call tags the token with the fixed channel type "REGULAR_PUSH"; the v1 call takes
        // only the token.
        return apiV2.setChannelToken(newToken, "REGULAR_PUSH", userInfo);
      default:
        return apiV1.setDeviceToken(newToken, userInfo);
    }
  }

  @Override
  public long getSettings(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Empty maps are passed for both the contact and group hashes. syncContacts makes the same
        // getAgenda call but forwards the caller's maps.
        return apiV2.getAgenda(new HashMap<String, String>(), new HashMap<String, String>(), userInfo);
      default:
        return apiV1.listMyAgenda(userInfo);
    }
  }

  @Override
  public long getGroupInfo(String groupSbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Both backends expose a listGroupAdmins call with the same argument order, so only the
        // target client changes.
        return apiV2.listGroupAdmins(groupSbcode, userInfo);
      default:
        return apiV1.listGroupAdmins(groupSbcode, userInfo);
    }
  }

  @Override
  public long updateUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting, boolean commentNotifications, boolean campaignNotifications, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The general-settings string is parsed into group and user notification flags and values,
        // which apiV2.setSettings takes as separate arguments. The v1 branch forwards the raw
        // string instead.
        NotificationSettings notificationSettings = ApiModelConverter.parseGeneralSettings(userGeneralSetting);
        // A null or empty misc-settings string is replaced with "{}", so "" or null reaches
        // setSettings as "{}".
        if(TextFormat.isNullOrEmpty(userMiscSettings)) userMiscSettings = "{}";
        // Muted chat ids are parsed out of the SBCode settings string, and the contacts-list
        // setting is converted to a v2 category. minimumRating has no place in this call and only
        // the v1 branch passes it.
        return apiV2.setSettings(notificationSettings.groupNotificationEnabled, notificationSettings.userNotificationEnabled, commentNotifications, campaignNotifications, ApiModelConverter.parseMutedChatIds(userSBCodeSettings), "{}", notificationSettings.groupNotificationValue, notificationSettings.userNotificationValue, userMiscSettings, ApiModelConverter.toCategoryV2(userListContactsSetting), userInfo);
      default:
        return apiV1.setUserSettings(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting, userInfo);
    }
  }

  @Override
  public long syncContacts(Map<String, String> contactsHashes, Map<String, String> groupsHashes, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()){
      case 1:
        // Unlike getSettings, this passes the caller's contact and group hashes to getAgenda;
        // apiV1.listMyAgenda takes no hashes.
        return apiV2.getAgenda(contactsHashes, groupsHashes, userInfo);
      default:
        return apiV1.listMyAgenda(userInfo);
    }
  }

  @Override
  public long closeGroup(String groupSbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The v2 list of banned users and the v1 list of bans both take only the group code.
        return apiV2.listGroupBanned(groupSbcode, userInfo);
      default:
        return apiV1.listGroupBans(groupSbcode, userInfo);
    }
  }

  @Override
  public long blockUser(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Passes false here; unblockUser calls the same apiV2.blockUser with true. On the v1 side
        // the two methods call unBlockUser and blockUser respectively.
        return apiV2.blockUser(sBCode, false, userInfo);
      default:
        return apiV1.unBlockUser(sBCode, userInfo);
    }
  }

  @Override
  public long getCollectionItems(String sbcode, int category, String collection, String timestamp, int numItems, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // v2 reads using a category name derived from the numeric category, in the fixed order
        // "DESC". sbcode is used only by the v1 getCloud call, which reads in the fixed direction
        // "BACK".
        return apiV2.readCloud(ApiModelConverter.toCategoryName(category), collection, timestamp, "DESC", numItems, userInfo);
      default:
        return apiV1.getCloud(numItems, timestamp, "BACK", category, sbcode, userInfo);
    }

  }

  @Override
  public long addGroupAdmin(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // apiV2.makeGroupAdmin takes the user first and the group second, with true to grant;
        // removeGroupAdmin makes the same call with false. apiV1 takes the group first.
        return apiV2.makeGroupAdmin(userSBCode, groupSBCode, true, userInfo);
      default:
        return apiV1.makeGroupAdmin(groupSBCode, userSBCode, userInfo);
    }
  }

  @Override
  public long getUserProfile(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.unfollowApp(sBCode, userInfo);
    }
  }

  @Override
  public long getAllStatuses(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Company tags on v2 and company settings on v1, both needing only userInfo.
        return apiV2.getCompanyTags(userInfo);
      default:
        return apiV1.getCompanySettings(userInfo);
    }
  }

  @Override
  public long getMessagesSince(String sbcode, String timestamp, String offset, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // apiV2.markChatAsOpen has no timestamp parameter, so a non-null timestamp travels in
        // userInfo under "timestamp". A null userInfo is replaced by a new map, and a map passed
        // in by the caller is modified in place.
        if(timestamp != null){
          if(userInfo == null) userInfo = new HashMap<>();
          userInfo.put("timestamp", timestamp);
        }
        return apiV2.markChatAsOpen(sbcode, offset, userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long getMessageDetails(String messageId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Calls watchMessage with false; resendMessage makes the same v2 call with true.
        return apiV2.watchMessage(messageId, false, userInfo);
      default:
        return apiV1.unwatchMessage(messageId, userInfo);
    }
  }

  @Override
  public long getUserGroups(String sbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Only version 1 has this audit call; other versions return -1.
        return apiV2.getContactChatAudit(sbcode, userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long updateMessageActions(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsets, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // apiV2.markMessageAs takes no timestamps, so a non-empty list is carried in userInfo
        // under "timestamps", and a null or empty list adds nothing. As in getMessagesSince, a map
        // passed in by the caller is mutated.
        if (timestamps != null && timestamps.size() > 0) {
          if (userInfo == null) userInfo = new HashMap<>();
          userInfo.put("timestamps", timestamps);
        }
        return apiV2.markMessageAs(messageIds, actions, offsets, userInfo);
      default:
        // The v1 call takes the timestamps list as its own argument.
        return apiV1.markMessageAs(messageIds, actions, timestamps, offsets, userInfo);
    }
  }

  /**
   * Pairs setUserBanned(..., false) with unbanUserFromGroup. addGroupMember uses true with
   * banUserFromGroup.
   */
  @Override
  public long removeGroupMember(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.setUserBanned(userSBCode, groupSBCode, false, userInfo);
      default:
        return apiV1.unbanUserFromGroup(groupSBCode, userSBCode, userInfo);
    }
  }

  @Override
  public long setPrivacyMode(String mode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getDiscoverNoveltiesGroups(mode, userInfo);
    }
  }

  @Override
  public long getUserStatus(String sbcode, String timestamp, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        // notifyChatActivity gets the code "R" with the caller's timestamp, a fixed "0" and a
        // nonce that Digests.generateNonce creates on each call. getUserInfo and getContactStatus
        // send "U" and "T" with the current time instead.
        return apiV1.notifyChatActivity(sbcode, "R", timestamp, "0", Digests.generateNonce(), userInfo);
    }
  }

  @Override
  public long createGroup(String sbcode, String name, String description, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Both branches take the code, name and description in the same order.
        return apiV2.updateGroupProfile(sbcode, name, description, userInfo);
      default:
        return apiV1.setGSDescription(sbcode, name, description, userInfo);
    }
  }

  @Override
  public long getServerTime(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getDiscoverPopularGroups(userInfo);
    }
  }

  @Override
  public long getUserInfo(String sbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Calls reportTyping with false; getContactStatus sends true to the same call.
        return apiV2.reportTyping(sbcode, false, userInfo);
      default:
        // The timestamp is the current epoch milliseconds written as a decimal string, for example
        // 1700000000000 becomes "1700000000000".
        return apiV1.notifyChatActivity(sbcode, "U", Long.toString(System.currentTimeMillis()), "0", Digests.generateNonce(), userInfo);
    }
  }

  @Override
  public long changePassword(String userPasswd, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The v2 call receives the password string as given, and the v1 call below receives
        // Digests.hashText of it. updateAccountDetails splits its old and new passwords the same
        // way.
        return apiV2.updatePassword(userPasswd, userInfo);
      default:
        return apiV1.updatePassword(Digests.hashText(userPasswd), userInfo);
    }
  }

  @Override
  public long getConfig(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getDiscoverRecommendedGroups(userInfo);
    }
  }

  @Override
  public long getContactStatus(String sbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.reportTyping(sbcode, true, userInfo);
      default:
        return apiV1.notifyChatActivity(sbcode, "T", Long.toString(System.currentTimeMillis()), "0", Digests.generateNonce(), userInfo);
    }
  }

  @Override
  public long updateProfile(String name, String lastname, String about, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.updateUserProfile(name, lastname, about, userInfo);
      default:
        // The v1 upload fills two extra fields with the fixed values "M" and an empty string; the
        // v2 call takes only the name, last name and about text.
        return apiV1.uploadProfileData(name, lastname, "M", "", about, userInfo);
    }
  }

  @Override
  public long getCollectionItemsPage(String sbcode, int category, String collection, String timestamp, int numItems, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Differs from getCollectionItems only on v2, where readGroupCloud also takes sbcode; both
        // methods make the identical v1 getCloud call.
        return apiV2.readGroupCloud(sbcode, ApiModelConverter.toCategoryName(category), collection, timestamp, "DESC", numItems, userInfo);
      default:
        return apiV1.getCloud(numItems, timestamp, "BACK", category, sbcode, userInfo);
    }
  }

  @Override
  public long sendInvitation(String email, String lang, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // passwordReset2 takes only the email, so lang reaches only the v1 passwordReset.
        return apiV2.passwordReset2(email, userInfo);
      default:
        return apiV1.passwordReset(email, lang, userInfo);
    }
  }

  @Override
  public long uploadAttachments(final List<Attachment> attachments, final Map<String, Object> userInfo) {

    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The v2 event is sent without the caller's userInfo.
        return apiV2.sendEvent(new Events.UploadAttachmentsList(attachments));
      default:
        // The v1 event is an anonymous subclass whose initializer attaches userInfo before
        // sendEvent receives it.
        return apiV1.sendEvent(new Events.UploadAttachmentsList(attachments) {
          {
            setUserInfo(userInfo);
          }
        });

    }
  }

  @Override
  public long getGroupMembers(String groupSbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.listGroupMembers(groupSbcode, userInfo);
      default:
        return apiV1.getGroupSpotMembers(groupSbcode, userInfo);
    }
  }

  @Override
  public long markChatRead(String sBCode, String uniqueId, long date, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // uniqueId and date are forwarded only to apiV1.sendPing; pingUser takes the code alone.
        return apiV2.pingUser(sBCode, userInfo);
      default:
        return apiV1.sendPing(sBCode, uniqueId, date, userInfo);
    }
  }

  @Override
  public long sendEmailBookInvitation(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.uploadEmailBook(emailBook, emailBookId, lang, invitationType, groupSBCodeList, userInfo);
    }
  }

  @Override
  public long cancelMessage(String messageId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Fetches the message by id on both backends.
        return apiV2.getMessage(messageId, userInfo);
      default:
        return apiV1.getSBMessage(messageId, userInfo);
    }
  }

  @Override
  public long updateGroupInfo(String gSSBCode, String gSDesc, int gSCategory, String gSLang, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.promoteGroupToPublic(gSSBCode, gSDesc, gSCategory, gSLang, userInfo);
    }
  }

  @Override
  public long updateProfilePicture(String sbcode, byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // v2 receives only the standard-size picture, Base64-encoded and turned into a String.
        // profilePicXL and profilePicMd5 reach only the v1 call.
        try {
          String b64s = new String(Base64.encode(profilePic), "UTF-8");
          return apiV2.updateGroupProfilePic(sbcode, b64s, userInfo);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          return -1;
        }
      default:
        return apiV1.updateGSProfilePic(profilePic, profilePicXL, profilePicMd5, sbcode, userInfo);
    }
  }

  @Override
  public long getMessageReceipt(String messageId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.getMessageAudit(messageId, userInfo);
      default:
        return apiV1.getMessageAudit(messageId, userInfo);
    }
  }

  @Override
  public long getMessageHistory(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // ApiModelConverter.toDirectionCode translates the direction string into the v2 code, and
        // both timestamps bound the read.
        return apiV2.readMessages(sbcode, ApiModelConverter.toDirectionCode(direction), timestampFrom, timestampTo, messageNumber, userInfo);
      default:
        // There is no v1 counterpart, so -1 is returned.
        return -1;
    }
  }

  @Override
  public long syncPhoneBook(String phoneBook, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.uploadPhoneBook(phoneBook, userInfo);
    }
  }

  @Override
  public long downloadAttachment(final String attachmentId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Sends a cloud ADD_ITEM action with no collection and an empty name;
        // addAttachmentToCollection sends the same action with a collection name.
        return apiV2.cloudAttachmentAction(attachmentId, null, "ADD_ITEM", "", userInfo);
      default:
        return apiV1.addToCloud(attachmentId, userInfo);
    }

  }

  @Override
  public long getMessagesBefore(String sbCode, String timestamp, int messageNumber, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:

        // Reuses the caller's map or creates a new one, then sets ApiV1EquivalentRequestType to
        // "since". getMessagesByDirection sets the same key to "till", and that tag is the only
        // difference the two leave in userInfo.
        Map<String, Object> map = userInfo == null ? new HashMap<String, Object>() : userInfo;
        map.put("ApiV1EquivalentRequestType", "since");
        // Reads backward ("BCK") from the fixed start "0" with no end bound. The timestamp
        // argument is passed only on the v1 branch.
        return apiV2.readMessages(sbCode, "BCK", "0", null, messageNumber, map);


      default:
        // apiV1.getMessagesSince takes the timestamp before the message count, while
        // getMessagesTill in getMessagesByDirection takes them the other way round.
        return apiV1.getMessagesSince(sbCode, timestamp, messageNumber, userInfo);

    }
  }

  @Override
  public long updateAccountDetails(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // acceptInvitation receives both passwords unhashed plus a null sixth argument. Gender and
        // phone fields reach only registerAccountV3.
        return apiV2.acceptInvitation(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, null, userInfo);
      default:
        // Both passwords are hashed with Digests.hashText before the v1 call.
        return apiV1.registerAccountV3(userEmail, userName, userLastName, Digests.hashText(userPasswordOld), Digests.hashText(userPasswordNew), userGender, userPhoneCC, userPhoneNumber, userInfo);
    }
  }

  @Override
  public long uploadProfilePicture(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        try {
          String b64s = new String(Base64.encode(profilePic), "UTF-8");
          return apiV2.updateProfilePic(b64s, userInfo);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          return -1;
        }
      default:
        return apiV1.uploadProfilePic(profilePic, profilePicXL, profilePicMd5, userInfo);
    }
  }

  @Override
  public long addGroupMember(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // As in removeGroupMember, the v2 call takes the user before the group and the v1 call the
        // group before the user.
        return apiV2.setUserBanned(userSBCode, groupSBCode, true, userInfo);
      default:
        return apiV1.banUserFromGroup(groupSBCode, userSBCode, userInfo);
    }
  }

  @Override
  public long getMessagesByDirection(String sbCode, String timestamp, String backOrForward, int messageNumber, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Same map handling as getMessagesBefore, but tagged "till", and here the caller's
        // timestamp and converted direction are both sent to readMessages.
        Map<String, Object> map = userInfo == null ? new HashMap<String, Object>() : userInfo;
        map.put("ApiV1EquivalentRequestType", "till");
        return apiV2.readMessages(sbCode, ApiModelConverter.toDirectionCode(backOrForward), timestamp, null, messageNumber, map);
      default:
        // The v1 call takes the message count before the timestamp, followed by the raw direction
        // string.
        return apiV1.getMessagesTill(sbCode, messageNumber, timestamp, backOrForward, userInfo);
    }
  }

  @Override
  public long removeGroupAdmin(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.makeGroupAdmin(userSBCode, groupSBCode, false, userInfo);
      default:
        return apiV1.removeGroupAdmin(groupSBCode, userSBCode, userInfo);
    }
  }

  @Override
  public long getUserBlockStatus(String sBCode, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        // Calls voteSBCode with "DOWN_VOTE"; getUserPresence sends "UP_VOTE" through the same
        // call.
        return apiV1.voteSBCode(sBCode, "DOWN_VOTE", userInfo);
    }
  }

  @Override
  public long unblockUser(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.blockUser(sBCode, true, userInfo);
      default:
        return apiV1.blockUser(sBCode, userInfo);
    }
  }

  @Override
  public long getFeedsByDate(int xFeeds, String yDate, String zSense, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The v2 news feed is requested with the fixed "0", so xFeeds, yDate and zSense reach only
        // the v1 call.
        return apiV2.getNewsFeed("0", userInfo);
      default:
        return apiV1.getNewsFeed(xFeeds, yDate, zSense, userInfo);
    }

  }

  @Override
  public long deleteAttachment(final String nameImage, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Sends a cloud DEL_ITEM action with no collection; removeAttachmentFromCollection sends
        // the same action with a collection name.
        return apiV2.cloudAttachmentAction(nameImage, null, "DEL_ITEM", "", userInfo);
      default:

        // A local ArrayList subclass that holds just the one name, because removeFromCloud takes a
        // list. The same name is also passed as the second argument.
        class AttachmentToDeleteList extends ArrayList<String> {
          AttachmentToDeleteList() {
            add(nameImage);
          }
        }
        return apiV1.removeFromCloud(new AttachmentToDeleteList(), nameImage, userInfo);
    }
  }

  @Override
  public long getUserPresence(String sBCode, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.voteSBCode(sBCode, "UP_VOTE", userInfo);
    }
  }

  @Override
  public long checkEmailAvailable(String email, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.checkLicenseStatus(email, userInfo);
    }
  }

  @Override
  public long getNotifications(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.getNotifications(userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long deleteAttachments(final ArrayList<String> attachmentIds, Map<String, Object> userInfo) {
    // An empty list returns -1 before the version is read, which also protects get(0) below; a
    // null list throws here.
    if (attachmentIds.isEmpty()) return -1;
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        // Sends the whole list with its first id as the separate second argument, so [a, b] sends
        // [a, b] and a.
        return apiV1.removeFromCloud(attachmentIds, attachmentIds.get(0), userInfo);
    }
  }

  @Override
  public long resendMessage(String messageId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.watchMessage(messageId, true, userInfo);
      default:
        return apiV1.watchMessage(messageId, userInfo);
    }
  }

  public long addAttachmentToCollection(final String attachmentId, final String nameCollection, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Only v2 has collection-scoped actions; on other versions this returns -1.
        return apiV2.cloudAttachmentAction(attachmentId, nameCollection, "ADD_ITEM", "", userInfo);
      default:
        return -1;
    }

  }

  @Override
  public long logout(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // getStatus makes this same freeChannel call on version 1.
        return apiV2.freeChannel(userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long getUserDevices(String sbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Both backends take the code and userInfo for getProfile.
        return apiV2.getProfile(sbcode, userInfo);
      default:
        return apiV1.getProfile(sbcode, userInfo);
    }
  }

  @Override
  public long reportIncidence(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.reportContent(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode, userInfo);
    }
  }

  public long createCollection(final String nameCollection, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Sends a collection-level ADD_COLLECTION action; deleteCollection sends DEL_COLLECTION to
        // the same call.
        return apiV2.cloudCollectionAction(nameCollection, "ADD_COLLECTION", userInfo);
      default:
        return -1;
    }
  }

  public long deleteCollection(final String nameCollection, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.cloudCollectionAction(nameCollection, "DEL_COLLECTION", userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long getSyncState(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Version 1 checks the IM box, and other versions report the app entering the foreground.
        return apiV2.checkOnIMBox(userInfo);
      default:
        return apiV1.clientAppDidEnterForeground(userInfo);
    }
  }

  @Override
  public long getProfileImage(String sbcode, String id, boolean large, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.getProfilePic(id, large, userInfo);
      default:
        // v1 takes the size as an int, 1 for large and 0 otherwise. v2 takes the boolean and does
        // not receive sbcode.
        return apiV1.getProfilePic(sbcode, id, large ? 1 : 0, userInfo);
    }
  }

  @Override
  public long sendLocation(String latitude, String longitude, String battery, String altitude, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.reportUserLocation(latitude, longitude, battery, altitude, userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long addComment(String sBMessageId, String comment, String uniqueId, long commentDate, List<Attachment> attachments, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // v2 sends the full event from buildMessage, including serialized attachments; the v1
        // commentMessage call takes no attachments.
        return apiV2.sendEvent(buildMessage(sBMessageId, comment, uniqueId, attachments, commentDate, userInfo));
      default:
        return apiV1.commentMessage(sBMessageId, comment, uniqueId, commentDate, userInfo);
    }
  }

  @Override
  public long verifyEmail(String userEmail, String key, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getRemoteBackendInfo(userEmail, key, userInfo);
    }
  }

  @Override
  public long linkAccount(String id, String sbcode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // v2 needs only id and v1 only sbcode.
        return apiV2.linkAccount(id, userInfo);
      default:
        return apiV1.resolveR1Notification(sbcode, userInfo);
    }
  }

  public long removeAttachmentFromCollection(final String nameImage, final String nameCollection, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.cloudAttachmentAction(nameImage, nameCollection, "DEL_ITEM", "", userInfo);
      default:
        class AttachmentToDeleteList extends ArrayList<String> {
          AttachmentToDeleteList() {
            add(nameImage);
          }
        }
        // Same single-name list wrapping as deleteAttachment, sent through removeFromCloud;
        // nameCollection is not passed on this branch.
        return apiV1.removeFromCloud(new AttachmentToDeleteList(), nameImage, userInfo);
    }

  }

  public long renameAttachment(final String attachmentId, final String name, final String nameCollection, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // A REN_ITEM action carries the new name in the fourth argument, where the add and delete
        // actions pass "".
        return apiV2.cloudAttachmentAction(attachmentId, nameCollection, "REN_ITEM", name, userInfo);
      default:
        // On v1 only addToCloud with the attachment id is issued, and name and collection are not
        // forwarded.
        return apiV1.addToCloud(attachmentId, userInfo);
    }
  }

  @Override
  public long createCampaign(String name, String description, String mode, String scope, boolean isPublic, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // The mode string is converted to a v2 group type and isPublic is passed; scope reaches
        // only the v1 call.
        return apiV2.createGroup(name, description, ApiModelConverter.toGroupType(mode), isPublic, userInfo);
      default:
        return apiV1.createGroup(name, description, mode, scope, userInfo);
    }
  }

  @Override
  public long getUserLocation(String sBCode, final Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.listUserContacts(sBCode, userInfo);
      default:
        return apiV1.getUserContacts(sBCode, userInfo);
    }
  }

  @Override
  public long getAttachmentUrl(final String nameImage, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // v2 sends a REVOKE_ITEM cloud action for the name.
        return apiV2.cloudAttachmentAction(nameImage, null, "REVOKE_ITEM", "", userInfo);
      default:

        class AttachmentToDeleteList extends ArrayList<String> {
          AttachmentToDeleteList() {
            add(nameImage);
          }
        }

        // v1 calls revokeFile with the name wrapped in a one-element list and the name itself as
        // the second argument.
        return apiV1.revokeFile(new AttachmentToDeleteList(), nameImage, userInfo);
    }
  }

  @Override
  public long forwardMessage(String messageId, String groupSBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // deleteMessage2 takes only the message id; groupSBCode is used only by
        // apiV1.deleteMessage, which takes it first.
        return apiV2.deleteMessage2(messageId, userInfo);
      default:
        return apiV1.deleteMessage(groupSBCode, messageId, userInfo);
    }
  }

  @Override
  public long getAllGroups(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.getUserSettings(userInfo);
      default:
        return apiV1.getUserSettings(userInfo);
    }
  }

  @Override
  public long searchContacts(String term, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.search(term, userInfo);
      default:
        // searchV2 receives the fixed values 90.0, 180.0, 0 and 0 around the term, while only the
        // term reaches the v2 search.
        return apiV1.searchV2(90.0, 180.0, term, 0, 0, userInfo);
    }
  }

  @Override
  public long getMessageInfo(String messageId, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.likeMessage(messageId, "DISLIKE", userInfo);
      default:
        // sbLike code 2 here, against code 1 in deleteMessage.
        return apiV1.sbLike(messageId, 2, userInfo);
    }
  }

  @Override
  public long getUserGroupsList(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.getSBCodeVotes(sBCode, userInfo);
    }
  }

  @Override
  public long authenticateUser(String sBCode, String password, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Calls requestContact with true and the password; getUserPicture makes the same call with
        // false and a null password.
        return apiV2.requestContact(sBCode, true, password, userInfo);
      default:
        return apiV1.sendContactRequest(sBCode, userInfo);
    }
  }

  @Override
  public long getUserContacts(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return -1;
      default:
        return apiV1.followApp(sBCode, userInfo);
    }
  }

  @Override
  public List<Long> inviteContacts(ArrayList<String> contactSBCodes, ArrayList<String> emailList, String gSSBCode, Map<String, Object> userInfo) {

    // Collects one id per backend call. With three contacts, v2 sends three inviteUserToGroup
    // calls and gives three ids, while v1 sends one batched request and gives one. emailList is
    // used only by v1, an empty contact list gives an empty result on v2, and a null list throws
    // there.
    List<Long> reqIds = new ArrayList<>();
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        for(String sbcode: contactSBCodes) {
          reqIds.add(apiV2.inviteUserToGroup(sbcode, gSSBCode, userInfo));
        }
        break;
      default:
        long reqId = apiV1.inviteContactsToGroupSpot(contactSBCodes, emailList, gSSBCode, userInfo);
        reqIds.add(reqId);
        break;
    }

    return reqIds;
  }

  @Override
  public long getUserPicture(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.requestContact(sBCode, false, null, userInfo);
      default:
        return apiV1.sendContactUnRequest(sBCode, userInfo);
    }
  }

  @Override
  public long sendMessage(String sbcode, String messageId, String uniqueId, long date, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.forwardMessage(sbcode, messageId, uniqueId, date, userInfo);
      default:
        // v1 forwardMessage takes the message id before the code, two fixed 0.0 values and a null
        // argument; v2 takes the code first.
        return apiV1.forwardMessage(messageId, sbcode, uniqueId, 0.0, 0.0, date, null, userInfo);
    }
  }

  @Override
  public long getUserAvatar(String sBCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Joining a group on either backend by its code.
        return apiV2.joinGroup(sBCode, userInfo);
      default:
        return apiV1.joinGS(sBCode, userInfo);
    }
  }

  @Override
  public long sendTextMessage(String sbcode, String text, String uniqueId, final ArrayList<Attachment> attachments, long date, List<String> mentionIds, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()){
      case 1:
        // The v2 event is the same one sendMessageWithMentions sends. The v1 call uses the fixed
        // type "G" and a new empty list, and mentionIds is not passed to it.
        return apiV2.sendEvent(buildMentionMessage(sbcode, text, uniqueId, attachments, date, mentionIds, userInfo));
      default:
        return apiV1.sendMessageToGroupSpot(sbcode, text, "G", uniqueId, attachments, new ArrayList<>(), date, userInfo);
    }
  }

  @Override
  public long getStatus(Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        return apiV2.freeChannel(userInfo);
      default:
        return -1;
    }
  }

  @Override
  public long getUserMedia(String sbCode, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()) {
      case 1:
        // Leaving a group on either backend by its code.
        return apiV2.leaveGroup(sbCode, userInfo);
      default:
        return apiV1.leaveGS(sbCode, userInfo);
    }
  }

  @Override
  public long sendMessageWithMentions(String sbcode, String text, String uniqueId, ArrayList<Attachment> attachments, long date, List<String> mentionIds, Map<String, Object> userInfo) {
    switch (ServerConfig.getServerApiVersion()){
      case 1:
        return apiV2.sendEvent(buildMentionMessage(sbcode, text, uniqueId, attachments, date, mentionIds, userInfo));
      default:
        // v1 uses sendMessagesToUser here instead of sendMessageToGroupSpot, again without
        // mentionIds.
        return apiV1.sendMessagesToUser(sbcode, text, uniqueId, attachments, new ArrayList<String>(), date, userInfo);
    }
  }
}
