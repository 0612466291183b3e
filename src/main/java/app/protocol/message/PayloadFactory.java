/*
 * Picks a data model class from the buffer's "type" text and builds it from the same buffer. A
 * null buffer or an unrecognised type gives null rather than an exception. Matching is exact and
 * case-sensitive across eighteen distinct type strings, so the order of the checks does not change
 * which model is built.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;

class PayloadFactory implements app.api.contract.BufferParser {

  @Override
  public app.api.contract.DataModel parse(final MessageBuffer buffer) throws Exception {
    // A null buffer returns null before any read is attempted.
    if (buffer == null) {
      return null;
    }
    // Read once and reused for every comparison; the chosen model's constructor receives the same
    // buffer for its own reads.
    final String type = buffer.readText("type");
    if (type.equals("PING")) {
      return new app.chat.model.Ping(buffer);
    }
    if (type.equals("BAN")) {
      // The "BAN" type is built as a ProxyType.
      return new app.chat.model.ProxyType(buffer);
    }
    if (type.equals("UNBAN")) {
      return new app.chat.model.UnbanEvent(buffer);
    }
    if (type.equals("JOIN")) {
      return new app.chat.model.JoinMessage(buffer);
    }
    if (type.equals("LEAVE")) {
      return new app.chat.model.GroupLeaveMessage(buffer);
    }
    if (type.equals("MAKE_ADMIN")) {
      return new app.chat.model.AdminChange(buffer);
    }
    if (type.equals("DEL_ADMIN")) {
      return new app.chat.model.AdminDeletionEvent(buffer);
    }
    if (type.equals("PPIC_UPDATE")) {
      return new app.chat.model.UpdateEvent(buffer);
    }
    if (type.equals("NAME_UPDATE")) {
      return new app.chat.model.NameUpdate(buffer);
    }
    if (type.equals("DESC_UPDATE")) {
      return new app.chat.model.DescriptionUpdate(buffer);
    }
    if (type.equals("MESSAGE_DELETED_ENTRY")) {
      return new app.chat.model.MessageDeletedNotification(buffer);
    }
    if (type.equals("MESSAGE_DELETED_INFO")) {
      return new app.chat.model.MessageDeletedInfo(buffer);
    }
    if (type.equals("GROUP_CREATED")) {
      return new app.chat.model.GroupCreatedEvent(buffer);
    }
    if (type.equals("COMMENT_NOTIF")) {
      // Example: a "type" of "COMMENT_NOTIF" builds a CommentNotification2, while "comment_notif"
      // matches nothing and falls through to null.
      return new app.chat.model.CommentNotification2(buffer);
    }
    if (type.equals("JOINS_MEETING_ROOM")) {
      return new app.chat.model.JoinMeetingRoom(buffer);
    }
    if (type.equals("MEET_MISSED_CALL")) {
      return new app.chat.model.MissedCallMessage(buffer);
    }
    if (type.equals("STARTED_SHARING_LL")) {
      return new app.chat.model.StartedSharingLiveLocation(buffer);
    }
    if (type.equals("STOPPED_SHARING_LL")) {
      return new app.chat.model.SharingEvent(buffer);
    }
    // Reached for any type string not listed above; callers must handle a null model.
    return null;
  }
}
