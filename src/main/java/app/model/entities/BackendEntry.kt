package app.model.entities

/**
 * One backend of a LicensesData, with its fields as the server sends them (FieldMapModel).
 */
class BackendEntry() : FieldMapModel() {

    constructor(fields: Map<String, Any>) : this() {
        setFields(HashMap(fields))
    }
}
