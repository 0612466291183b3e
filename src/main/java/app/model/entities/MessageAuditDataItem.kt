package app.model.entities

/**
 * One entry (a user and a time) of a message audit's read, reception or send list, with its fields as the server sends them (FieldMapModel).
 */
class MessageAuditDataItem() : FieldMapModel() {

    constructor(fields: Map<String, Any>) : this() {
        setFields(HashMap(fields))
    }
}
