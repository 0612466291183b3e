package app.model.entities

/**
 * One datacenter of a BackendTopology, with its fields as the server sends them (FieldMapModel).
 */
class BackendDatacenter() : FieldMapModel() {

    constructor(fields: Map<String, Any>) : this() {
        setFields(HashMap(fields))
    }
}
