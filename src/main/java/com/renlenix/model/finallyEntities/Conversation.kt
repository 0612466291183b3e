package com.renlenix.model.finallyEntities

/**
 * A row of the chat list: the chat's sbcode, its type ("C" a contact, "G" a group, "S" a spot)
 * and the name shown for it.
 */
class Conversation(
    var sbcode: String?,
    var type: String?,
    var displayName: String?
)
