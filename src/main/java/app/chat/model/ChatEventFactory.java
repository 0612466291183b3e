/*
 * Turns an incoming MessageBuffer into a typed DataModel by reading its "type" text field and
 * building the matching model class from that same buffer. Each branch passes the whole buffer to
 * the chosen constructor, which reads its own fields. A null buffer or an unrecognised type yields
 * null rather than an exception, so callers must check the result. Two keys come from the TYPE
 * constants of PingUserMessage and NewsfeedUpdateMessage, so those classes and this dispatch share
 * one string.
 */
package app.chat.model;

import app.api.contract.BufferParser;
import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

public class ChatEventFactory implements BufferParser {

  @Override
  public DataModel parse(MessageBuffer buffer) throws Exception {

    // Checked before any read so that a missing buffer returns null instead of failing inside
    // readText.
    if (buffer == null) {
      return null;
    }

    // Matching is exact and case-sensitive, and the first equal key wins. All 36 keys below are
    // distinct, so the order of the branches does not change the result.
    String type = buffer.readText("type");
    if (type.equals("CONTACT_REQUEST")) {
      return new ContactRequestNotification(buffer);
    } else if (type.equals("CONTACT_UNREQUEST")) {
      return new ContactUnrequestNotification(buffer);
    } else if (type.equals("GROUP_INVITATION")) {
      return new GroupInvitationNotification(buffer);
    } else if (type.equals("BILATERAL_MESSAGE")) {
      return new NotificationMessage(buffer);
    } else if (type.equals("GROUP_MESSAGE")) {
      return new GroupMessage(buffer);
    } else if (type.equals("COMMENT_MESSAGE")) {
      return new Notification2(buffer);
    } else if (type.equals("AGENDA_REFRESH")) {
      return new ColumnSets(buffer);
    } else if (type.equals(PingUserMessage.TYPE)) {
      return new PingUserMessage(buffer);
    } else if (type.equals("CHAT_METADATA")) {
      return new ChatMetadataNotification(buffer);
    } else if (type.equals(NewsfeedUpdateMessage.TYPE)) {
      return new NewsfeedUpdateMessage(buffer);
    } else if (type.equals("CHAT_READ")) {
      return new ChatReadNotification(buffer);
    } else if (type.equals("CHAT_RECEPTION")) {
      return new ChatReceptionEvent(buffer);
    } else if (type.equals("NOTIFICATION_REFRESH")) {
      return new NotificationRefresh(buffer);
    } else if (type.equals("NEWSFEED_CHECK")) {
      return new NewsfeedCheck(buffer);
    } else if (type.equals("UPDATE_SELF_PROFILE")) {
      return new UpdateSelfProfileNfi(buffer);
    } else if (type.equals("TYPING_REPORT")) {
      return new TypingReport(buffer);
    } else if (type.equals("UPDATE_SELF_SETTINGS")) {
      return new SelfSettingsUpdateNotification(buffer);
    } else if (type.equals("CHAT_OPEN")) {
      return new ChatOpenNotification(buffer);
    } else if (type.equals("MEET_RING")) {
      return new MeetRingNotification(buffer);
    } else if (type.equals("MEET_ANSWER")) {
      return new MeetAnswerMessage(buffer);
    } else if (type.equals("MEET_HANG_UP")) {
      return new MeetHangUpNfi(buffer);
    } else if (type.equals("MEET_END_CALL")) {
      return new CallNotification2(buffer);
    } else if (type.equals("MEET_RING_ACK")) {
      return new MeetRingAck(buffer);
    } else if (type.equals("CLOUD_INFO_UPDATED")) {
      return new CloudNotification(buffer);
    } else if (type.equals("PHONE_RING")) {
      return new RingNotification(buffer);
    } else if (type.equals("PHONE_RING_ACK")) {
      return new PhoneRingAck(buffer);
    } else if (type.equals("PHONE_ABORTED")) {
      return new PhoneAbortNotification(buffer);
    } else if (type.equals("PHONE_REJECTED")) {
      return new PhoneRejectedMessage(buffer);
    } else if (type.equals("PHONE_BUSY")) {
      return new PhoneBusyNotification(buffer);
    } else if (type.equals("MENTION_USER")) {
      return new MentionNotification(buffer);
    } else if (type.equals("LOCATION_UPDATE")) {
      return new LocationUpdateNotification(buffer);
    } else if (type.equals("NEW_COMPAIGN")) {
      return new CampaignNotification(buffer);
    } else if (type.equals("PHONE_ACCEPTED")) {
      return new PushNotification(buffer);
    } else if (type.equals("PHONE_ENDED")) {
      return new PhoneEndedNotification(buffer);
    } else if (type.equals("PHONE_LOG_UPDATED")) {
      return new PhoneLogUpdatedEvent(buffer);
    } else if (type.equals("PHONE_LOG_CHECKED")) {
      return new PushNotification2(buffer);
    }
    // Reached for any type string with no branch; the event is dropped as null rather than
    // reported.
    return null;
  }

  /**
   * The factory has no fields, so a single instance can serve any number of parse calls.
   */
  public ChatEventFactory() {
  }
}
