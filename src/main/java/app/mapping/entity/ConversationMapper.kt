/*
 * Turns a stored Conversation row into a Conversation2 model and fills in its display name, type
 * and profile picture hash from the agenda cache in the current session's database. It looks up
 * the conversation's entityId as a contact first and then as a group. Every other field is copied
 * across unchanged. Each call builds a new AgendaCacheRepository over the session's agenda, so
 * nothing is shared between calls.
 */
package app.mapping.entity

import com.renlenix.base.AppSessionManager
import com.renlenix.database.entitiesDB.Conversation
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.model.finallyEntities.Conversation2

class ConversationMapper {
    companion object {
        /**
         * When a contact is found, its data wins even if a group with the same id exists. When
         * neither lookup finds the id, or entityId is null, name, type and profilePicMd5 all end
         * up as empty strings.
         */
        fun entityDBtoEntity(original: Conversation): Conversation2 {
            val chatId = original.entityId
            val agenda = AppSessionManager.getInstance().database.agenda
            val agendaManager = AgendaCacheRepository(agenda)

            // name starts empty because only the two found branches assign it. type and
            // profilePicMd5 are vals that each branch below assigns exactly once.
            var name = ""
            val type: String
            val profilePicMd5: String
            if (chatId != null) {
                val userCache = agendaManager.getContactData(chatId)
                if (userCache != null) {
                    name = userCache.fullName
                    // For a contact, type takes the contact's gender value.
                    type = userCache.gender
                    profilePicMd5 = userCache.profilePicMd5
                } else {
                    val groupCache = agendaManager.getGroupSpotData(chatId)
                    if (groupCache != null) {
                        name = groupCache.name
                        profilePicMd5 = groupCache.profilePicMd5
                        // A group always gets type "U", whatever the group data holds.
                        type = "U"
                    } else {
                        type = ""
                        profilePicMd5 = ""
                    }
                }
            } else {
                name = ""
                type = ""
                profilePicMd5 = ""
            }

            // The argument after createdAt/updatedAt keeps its default value.
            return Conversation2(
                _id = original.id,
                entityId = chatId,
                name = name,
                type = type,
                scope = original.scope,
                likedByCurrentUser = original.likedByCurrentUser,
                lastBroadcastId = original.lastBroadcastId,
                status = original.status,
                unreadMessageCount = original.unreadMessageCount,
                conversationType = original.conversationType,
                lastMessageTimestamp = original.lastMessageTimestamp,
                title = original.title,
                0,
                original.createdAt,
                original.updatedAt,
                profilePicMd5 = profilePicMd5,
                lastUnreadMessageNo = original.lastUnreadMessageNo,
                lastMessageCursor = original.lastMessageCursor,
            )
        }
    }
}
