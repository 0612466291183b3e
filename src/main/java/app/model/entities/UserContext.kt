/*
 * Stores five user flags as the strings "ON" or "OFF" instead of booleans, and exposes them as
 * booleans through getter and setter pairs. The setters and the boolean constructor write the
 * strings, the getters compare against "ON", and toMap emits the raw strings under snake_case
 * keys. The no-argument constructor leaves every flag null, which is a third state. The getters
 * report it as false, but equals, hashCode and toMap all tell it apart from "OFF".
 */
package app.model.entities

import java.util.Objects

class UserContext() {
    /**
     * Each flag holds null, "ON" or "OFF", and only the setters assign it.
     */
    private var isOutgoingUser: String? = null
    private var isIncomingUser: String? = null
    private var isReachable: String? = null
    private var isBlocked: String? = null
    private var isBlocking: String? = null

    constructor(
        isOutgoingUser: Boolean,
        isIncomingUser: Boolean,
        isReachable: Boolean,
        isBlocked: Boolean,
        isBlocking: Boolean
    ) : this() {
        setIsOutgoingUser(isOutgoingUser)
        setIsIncomingUser(isIncomingUser)
        setIsReachable(isReachable)
        setIsBlocked(isBlocked)
        setIsBlocking(isBlocking)
    }

    /**
     * Null and "OFF" both give false, so a fresh UserContext() returns false here even though the
     * flag was never set.
     */
    fun getIsOutgoingUser(): Boolean {
        return ("ON" == isOutgoingUser)
    }

    fun getIsIncomingUser(): Boolean {
        return ("ON" == isIncomingUser)
    }

    fun getIsReachable(): Boolean {
        return ("ON" == isReachable)
    }

    fun getIsBlocked(): Boolean {
        return ("ON" == isBlocked)
    }

    fun getIsBlocking(): Boolean {
        return ("ON" == isBlocking)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the stored strings and not the getter results, so a null flag and an "OFF" flag
        // are unequal even though both read as false.
        if (other is UserContext) {
            return isOutgoingUser == other.isOutgoingUser &&
                    isIncomingUser == other.isIncomingUser &&
                    isReachable == other.isReachable &&
                    isBlocked == other.isBlocked &&
                    isBlocking == other.isBlocking
        }
        return false
    }

    /**
     * The flag can only become "ON" or "OFF" here, so once a flag is set there is no way back to
     * null.
     */
    fun setIsOutgoingUser(outgoing_user: Boolean) {
        isOutgoingUser = if (outgoing_user) "ON" else "OFF"
    }

    fun setIsIncomingUser(incoming_user: Boolean) {
        isIncomingUser = if (incoming_user) "ON" else "OFF"
    }

    fun setIsReachable(reachable: Boolean) {
        isReachable = if (reachable) "ON" else "OFF"
    }

    fun setIsBlocked(blocked: Boolean) {
        isBlocked = if (blocked) "ON" else "OFF"
    }

    fun setIsBlocking(blocking: Boolean) {
        isBlocking = if (blocking) "ON" else "OFF"
    }

    /**
     * Unset flags are left out instead of being written as "OFF", so a default-constructed
     * instance yields an empty map. For example, after only setIsBlocked(false) the map is
     * {is_blocked=OFF}.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val userMap = HashMap<String, Any>()
        if (isOutgoingUser != null) {
            userMap["outgoing_user"] = isOutgoingUser!!
        }
        if (isIncomingUser != null) {
            userMap["incoming_user"] = isIncomingUser!!
        }
        if (isReachable != null) {
            userMap["is_reachable"] = isReachable!!
        }
        if (isBlocked != null) {
            userMap["is_blocked"] = isBlocked!!
        }
        if (isBlocking != null) {
            userMap["is_blocking"] = isBlocking!!
        }
        return userMap
    }

    override fun hashCode(): Int {
        return Objects.hash(isOutgoingUser, isIncomingUser, isReachable, isBlocked, isBlocking)
    }

    /**
     * Prints the raw stored strings, so an unset flag shows as null rather than false.
     */
    override fun toString(): String {
        return "IsOutgoingUser : " + isOutgoingUser + ", " +
                "IsIncomingUser : " + isIncomingUser + ", " +
                "IsReachable : " + isReachable + ", " +
                "IsBlocked : " + isBlocked + ", " +
                "IsBlocking : " + isBlocking + "\n"
    }
}
