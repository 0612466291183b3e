/*
 * Groups the user, group and app lists of one search response and turns them into a map under the
 * keys "users", "groups" and "apps". Each list is nullable. equals, hashCode and toString cover
 * all three lists, and toMap skips any list that is null. An instance built with the no-argument
 * constructor therefore maps to an empty map.
 */
package app.model.entities

import app.framework.base.util.EntityMapper.toMapList
import app.chat.model.UserProfile
import java.util.Objects

class SearchResponseData {

    private var users: List<UserProfile>? = null
    private var groups: List<GroupProfile>? = null
    private var apps: List<AppProfile>? = null

    constructor()
    constructor(users: List<UserProfile>?, groups: List<GroupProfile>?, apps: List<AppProfile>?) {
        this.users = users
        this.groups = groups
        this.apps = apps
    }

    fun getApps(): List<AppProfile>? {
        return apps
    }

    fun setApps(apps: List<AppProfile>?) {
        this.apps = apps
    }

    fun getGroups(): List<GroupProfile>? {
        return groups
    }

    fun setGroups(groups: List<GroupProfile>?) {
        this.groups = groups
    }

    fun getUsers(): List<UserProfile>? {
        return users
    }

    fun setUsers(users: List<UserProfile>?) {
        this.users = users
    }

    /**
     * Lists are compared with List equality, element by element in order, so the same profiles in
     * a different order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SearchResponseData) return (
                this.users == other.users &&
                        this.groups == other.groups &&
                        this.apps == other.apps)
        else return false
    }

    /**
     * Each list is passed to toMapList separately. An empty but non-null list is still put under
     * its key, while a null list leaves its key out.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (users != null) map["users"] = toMapList(users)
        if (groups != null) map["groups"] = toMapList(groups)
        if (apps != null) map["apps"] = toMapList(apps)
        return map
    }

    override fun hashCode(): Int {
        return Objects.hash(users, groups, apps)
    }

    override fun toString(): String {
        return ("Users : " + users +
                ", Groups : " + groups +
                ", Apps : " + apps + "\n")
    }
}
