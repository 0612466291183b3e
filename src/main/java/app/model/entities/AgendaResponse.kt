/*
 * Holds one agenda update: contact and group profiles, a list of deleted identifier strings and an
 * agenda hash. It serializes these into a string-keyed map, where the profile lists go through
 * DataModel.toMapList. Equality, hashing and toString all use the same four fields, and any field
 * may be null.
 */
package app.model.entities

import app.api.contract.DataModel
import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class AgendaResponse {
    var contacts: MutableList<UserProfile>? = null
    var groups: MutableList<GroupProfile>? = null
    var deletes: MutableList<String>? = null
    var agendaHash: String? = null

    constructor() {}

    constructor(
        contacts: MutableList<UserProfile>?, groups: MutableList<GroupProfile>?, deletes: MutableList<String>?,
        agendaHash: String?
    ) {
        this.contacts = contacts
        this.groups = groups
        this.deletes = deletes
        this.agendaHash = agendaHash
    }

    /**
     * A null field gets no key at all rather than a null value, so an object built with the empty
     * constructor yields an empty map. The hash is written under "agenda_hash", not the property
     * name.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (contacts != null) map["contacts"] = DataModel.toMapList<UserProfile>(contacts!!)
        if (groups != null) map["groups"] = DataModel.toMapList<GroupProfile>(groups!!)
        if (deletes != null) map["deletes"] = deletes!!
        if (agendaHash != null) map["agenda_hash"] = agendaHash!!
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgendaResponse) return false
        val that = other
        // The lists are compared by content and order through their own equals, so two responses
        // holding equal profiles in the same order are equal even when the lists are different
        // instances.
        return contacts == that.contacts &&
                groups == that.groups &&
                deletes == that.deletes &&
                agendaHash == that.agendaHash
    }

    override fun hashCode(): Int {
        return Objects.hash(contacts, groups, deletes, agendaHash)
    }

    override fun toString(): String {
        return "Contacts : $contacts, Groups : $groups, Deletes : $deletes, AgendaHash : $agendaHash\n"
    }
}
