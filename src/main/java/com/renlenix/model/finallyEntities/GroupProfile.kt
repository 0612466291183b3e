package com.renlenix.model.finallyEntities

/**
 * A group's profile as the profile screen shows it (ProfileViewModel.createGroupProfile builds it
 * from the group, ProfileActivity.bindGroupProfile reads it). isMember is null when the agenda
 * status gives no answer; members is the member count.
 */
class GroupProfile(
    var sbCode: String?,
    var name: String?,
    var description: String?,
    var picHash: String?,
    var createdBy: String?,
    var url: String?,
    var passport: String?,
    var phoneKey: String?,
    var email: String?,
    var emailMd5: String?,
    var admins: List<String>?,
    var companyId: String?,
    var members: Int?,
    var isPublic: Boolean?,
    var isMember: Boolean?,
    var about: String?
) {
    /** The group's kind as the edit screen takes it (a decimal code); not part of the profile reply. */
    var typeCode: String? = null

    /** isPublic as the screen compares it: "1" public, "0" private, null when unknown. */
    val visibility: String?
        get() = isPublic?.let { if (it) "1" else "0" }
}
