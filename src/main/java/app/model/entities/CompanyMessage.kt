package app.model.entities

/**
 * One company message of ActivateChannelResponseData, with its fields as the server sends them (FieldMapModel).
 */
class CompanyMessage() : FieldMapModel() {

    constructor(fields: Map<String, Any>) : this() {
        setFields(HashMap(fields))
    }
}
