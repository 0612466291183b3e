/*
 * Describes a group as seen by one user: a member count, whether that user is already a member,
 * and the creator's profile. The membership flag is stored as "ON" or "OFF" text behind Boolean
 * accessors. equals, hashCode and toMap read the stored text directly.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class GroupContext {
    /**
     * Defaults to 0, and toMap writes it as "members_num" even when it is 0.
     */
    var memberNumber: Int = 0
    // Flag kept as "ON" / "OFF" text
    private var alreadyMember: String? = null
    var creator: UserProfile? = null

    constructor()
    constructor(memberNumber: Int, alreadyMember: Boolean, creator: UserProfile?) {
        this.memberNumber = memberNumber
        if (alreadyMember) {
            this.alreadyMember = "ON"
        } else {
            this.alreadyMember = "OFF"
        }
        this.creator = creator
    }

    /**
     * Gives false both for "OFF" and for a null flag left by the empty constructor.
     */
    fun getAlreadyMember(): Boolean {
        return "ON" == alreadyMember
    }

    fun setAlreadyMember(alreadyMember: Boolean) {
        if (alreadyMember) {
            this.alreadyMember = "ON"
        } else {
            this.alreadyMember = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GroupContext) return false

        // The text flag is compared, so null and "OFF" count as different even though both read
        // false.
        return this.memberNumber == other.memberNumber &&
                this.alreadyMember == other.alreadyMember &&
                this.creator == other.creator
    }

    override fun hashCode(): Int {
        return Objects.hash(this.memberNumber, this.alreadyMember, this.creator)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        map["members_num"] = this.memberNumber

        this.alreadyMember?.let {
            map["already_member"] = it
        }

        this.creator?.let {
            map["creator_profile"] = it.toMap()
        }

        return map
    }

    override fun toString(): String {
        var result =""
        result += "MemberNumber : $memberNumber"
        result += ", AlreadyMember : $alreadyMember"
        result += ", Creator : $creator"
        result += "\n"
        return result
    }
}
