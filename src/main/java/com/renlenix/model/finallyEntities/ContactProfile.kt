package com.renlenix.model.finallyEntities

/**
 * A user's profile as the profile screen shows it (ProfileViewModel builds it, ProfileActivity
 * binds it), with the relation flags the view model reads from the agenda and the profile's flags
 * (UserFlags): flag 0 accepted, 1 request sent and pending, 2 invitation received, 3 hidden,
 * 0 and 2 locked, 4 the user blocked you. isMuted and passport stay null until known.
 */
open class ContactProfile(
    var sbCode: String?,
    var name: String?,
    var picHash: String?,
    var description: String?,
    var companyId: String?,
    var companyName: String?,
    var isContact: Boolean,
    var gender: String?,
    var isHidden: Boolean,
    var isSuspended: Boolean,
    var isLocked: Boolean,
    var isRequestPending: Boolean,
    var isSameCompany: Boolean,
    var phoneKey: String?,
    var isUserBlockedYou: Boolean,
    var isAccepted: Boolean,
    var isPendingInvite: Boolean
) {
    var isMuted: Boolean? = null
    var passport: String? = null
}
