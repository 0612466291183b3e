package app.events

import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions

/**
 * Implemented by the handler for message item clicks in search results.
 */
interface OnClickItemMessageSearch {
    /**
     * Triggers when a message item is clicked
     * @param item Message clicked on
     * @param isGroup Whether the message belongs to a group conversation
     */
    fun onClickItemMessage(item: ConversationMsgsTableDefinitions, isGroup: Boolean)
}
