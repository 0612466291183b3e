/*
 * Routes group-scoped events, such as joins, bans, admin changes and profile updates, to their
 * model classes by the buffer's "type" text, in the same way as the chat event factory. A null
 * buffer or an unknown type gives null. The "LEAVE" and "MEET_MISSED_CALL" keys are taken from the
 * TYPE constants of GroupLeaveMessage and MissedCallMessage.
 */
package app.chat.model;

import app.api.contract.BufferParser;
import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

public class GroupEventFactory implements BufferParser {

  @Override
  public DataModel parse(MessageBuffer buffer) throws Exception {

    if (buffer == null) {
      return null;
    }

    // Compared exactly and case-sensitively; no two branches share a key.
    String type = buffer.readText("type");
    if (type.equals("PING")) {
      return new Ping(buffer);
    } else if (type.equals("BAN")) {
      return new ProxyType(buffer);
    } else if (type.equals("UNBAN")) {
      return new UnbanEvent(buffer);
    } else if (type.equals("JOIN")) {
      return new JoinMessage(buffer);
    } else if (type.equals(GroupLeaveMessage.TYPE)) {
      return new GroupLeaveMessage(buffer);
    } else if (type.equals("MAKE_ADMIN")) {
      return new AdminChange(buffer);
    } else if (type.equals("DEL_ADMIN")) {
      return new AdminDeletionEvent(buffer);
    } else if (type.equals("PPIC_UPDATE")) {
      return new UpdateEvent(buffer);
    } else if (type.equals("NAME_UPDATE")) {
      return new NameUpdate(buffer);
    } else if (type.equals("DESC_UPDATE")) {
      return new DescriptionUpdate(buffer);
    } else if (type.equals("MESSAGE_DELETED_ENTRY")) {
      return new MessageDeletedNotification(buffer);
    } else if (type.equals("MESSAGE_DELETED_INFO")) {
      return new MessageDeletedInfo(buffer);
    } else if (type.equals("GROUP_CREATED")) {
      return new GroupCreatedEvent(buffer);
    } else if (type.equals("COMMENT_NOTIF")) {
      return new CommentNotification2(buffer);
    } else if (type.equals("JOINS_MEETING_ROOM")) {
      return new JoinMeetingRoom(buffer);
    } else if (type.equals(MissedCallMessage.TYPE)) {
      return new MissedCallMessage(buffer);
    } else if (type.equals("STARTED_SHARING_LL")) {
      return new StartedSharingLiveLocation(buffer);
    } else if (type.equals("STOPPED_SHARING_LL")) {
      return new SharingEvent(buffer);
    }
    // Unknown group event types produce null and no exception.
    return null;
  }

  public GroupEventFactory() {
  }
}
