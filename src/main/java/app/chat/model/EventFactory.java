/*
 * Turns a MessageBuffer into the matching DataModel subclass by reading its "type" text and
 * calling that class's buffer constructor. A null buffer, or a type that none of the branches
 * match, yields null.
 */
package app.chat.model;

import app.api.contract.BufferParser;
import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

public class EventFactory implements BufferParser
{

	@Override
	public DataModel parse(MessageBuffer buffer) throws Exception 
	{
		if(buffer == null)
		{
			return null;
		}
		else 
		{
			// The whole buffer, not a nested entry, is handed to the chosen constructor, so "type"
			// sits beside the event's own fields.
			String type = buffer.readText("type");
			// Matching is exact and case-sensitive through String.equals, so "ping" finds no
			// branch and the method returns null.
			if(type.equals("PING"))
			{
				return new Ping(buffer);
			}
			else if(type.equals("BAN"))
			{
				return new ProxyType(buffer);
			}
			else if(type.equals("UNBAN"))
			{
				return new UnbanEvent(buffer);
			}
			else if(type.equals("JOIN"))
			{
				return new JoinMessage(buffer);
			}
			else if(type.equals("LEAVE"))
			{
				return new GroupLeaveMessage(buffer);
			}
			else if(type.equals("MAKE_ADMIN"))
			{
				return new AdminChange(buffer);
			}
			else if(type.equals("DEL_ADMIN"))
			{
				return new AdminDeletionEvent(buffer);
			}
			else if(type.equals("PPIC_UPDATE"))
			{
				return new UpdateEvent(buffer);
			}
			else if(type.equals("NAME_UPDATE"))
			{
				return new NameUpdate(buffer);
			}
			else if(type.equals("DESC_UPDATE"))
			{
				return new DescriptionUpdate(buffer);
			}
			else if(type.equals("MESSAGE_DELETED_ENTRY"))
			{
				return new MessageDeletedNotification(buffer);
			}
			else if(type.equals("MESSAGE_DELETED_INFO"))
			{
				return new MessageDeletedInfo(buffer);
			}
			else if(type.equals("GROUP_CREATED"))
			{
				return new GroupCreatedEvent(buffer);
			}
			else if(type.equals("COMMENT_NOTIF"))
			{
				return new CommentNotification2(buffer);
			}
			else if(type.equals("JOINS_MEETING_ROOM"))
			{
				return new JoinMeetingRoom(buffer);
			}
			else if(type.equals("MEET_MISSED_CALL"))
			{
				return new MissedCallMessage(buffer);
			}
			else if(type.equals("STARTED_SHARING_LL"))
			{
				return new StartedSharingLiveLocation(buffer);
			}
			else if(type.equals("STOPPED_SHARING_LL"))
			{
				return new SharingEvent(buffer);
			}
		}
		
		// Reached only for a type string that no branch matched.
		return null;
	}
}
