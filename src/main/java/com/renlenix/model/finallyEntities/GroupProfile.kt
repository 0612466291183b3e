package com.renlenix.model.finallyEntities

/**
 * A group's profile as the profile screen shows it (ProfileViewModel.createGroupProfile builds it
 * from the group, ProfileActivity.bindGroupProfile reads it). isMember is null when the agenda
 * status gives no answer; visibility "1" is a public group; members is the member count.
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
    var visibility: String?,
    var isMember: Boolean?,
    var about: String?
)
