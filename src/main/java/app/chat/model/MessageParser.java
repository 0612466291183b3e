/*
 * Turns a raw MessageBuffer into the matching event model by reading its "type" text and handing
 * the whole buffer to that class's buffer constructor. Types are tested one after another and the
 * first match returns at once. A null buffer or an unrecognised type gives null, and any exception
 * from a constructor reaches the caller.
 */
package app.chat.model;

public class MessageParser implements app.api.contract.BufferParser {

    @Override
    public app.api.contract.DataModel parse(app.api.contract.MessageBuffer buffer) throws Exception {
        app.api.contract.DataModel result = null;
        if (buffer == null) {
            return null;
        }

        // The type is read at top level, and each model is then built from that same buffer with
        // the type key still in it.
        String type = buffer.readText("type");

        if (type.equals("PING")) {
            result = new Ping(buffer);
            return result;
        }

        // Type strings map to classes exactly as listed here, for example "BAN" builds a ProxyType
        // and "STOPPED_SHARING_LL" a SharingEvent, so check this table rather than class names
        // when adding a type.
        if (type.equals("BAN")) {
            result = new ProxyType(buffer);
            return result;
        }

        if (type.equals("UNBAN")) {
            result = new UnbanEvent(buffer);
            return result;
        }

        // JOIN is matched through the constant on JoinMessage, so changing that constant changes
        // what this branch accepts.
        if (type.equals(JoinMessage.JOIN_TYPE)) {
            result = new JoinMessage(buffer);
            return result;
        }

        if (type.equals("LEAVE")) {
            result = new GroupLeaveMessage(buffer);
            return result;
        }

        if (type.equals("MAKE_ADMIN")) {
            result = new AdminChange(buffer);
            return result;
        }

        if (type.equals("DEL_ADMIN")) {
            result = new AdminDeletionEvent(buffer);
            return result;
        }

        if (type.equals("PPIC_UPDATE")) {
            result = new UpdateEvent(buffer);
            return result;
        }

        if (type.equals("NAME_UPDATE")) {
            result = new NameUpdate(buffer);
            return result;
        }

        if (type.equals("DESC_UPDATE")) {
            result = new DescriptionUpdate(buffer);
            return result;
        }

        if (type.equals("MESSAGE_DELETED_ENTRY")) {
            result = new MessageDeletedNotification(buffer);
            return result;
        }

        if (type.equals("MESSAGE_DELETED_INFO")) {
            result = new MessageDeletedInfo(buffer);
            return result;
        }

        if (type.equals("GROUP_CREATED")) {
            result = new GroupCreatedEvent(buffer);
            return result;
        }

        if (type.equals("COMMENT_NOTIF")) {
            result = new CommentNotification2(buffer);
            return result;
        }

        if (type.equals("JOINS_MEETING_ROOM")) {
            result = new JoinMeetingRoom(buffer);
            return result;
        }

        if (type.equals("STARTED_SHARING_LL")) {
            result = new StartedSharingLiveLocation(buffer);
            return result;
        }

        if (type.equals("STOPPED_SHARING_LL")) {
            result = new SharingEvent(buffer);
            return result;
        }

        // Reached only when no branch matched, while result is still null.
        return result;
    }

}
