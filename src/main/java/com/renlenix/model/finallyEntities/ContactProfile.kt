package com.renlenix.model.finallyEntities

/**
 * A user's profile as the profile screen shows it (ProfileViewModel builds it, ProfileActivity
 * binds it), with the relation flags the view model reads from the agenda and the profile's flags
 * (UserFlags), which ApiModelConverter.buildUserWithSettings fills from the user's relation in the
 * order 0 incoming_user, 1 is_blocked, 2 outgoing_user, 3 is_blocking, 4 is_reachable: contacts
 * both ways (0 and 2, as UserCacheData reads a friend), locked (3, the user blocks this one),
 * blocked by this one (1), accepted (0: this one has the user), request pending (2: the user has
 * this one, not yet both ways); the agenda's own-profile status goes to isPendingInvite and
 * reachable (4) to isHidden, which only the API v1 rules read. isMuted and passport stay null
 * until known.
 */
open class ContactProfile(
    var sbCode: String?,
    var name: String?,
    var picHash: String?,
    var description: String?,
    var companyId: String?,
    var companyName: String?,
    var isPendingInvite: Boolean,
    var gender: String?,
    var isLocked: Boolean,
    var isSuspended: Boolean,
    var isContact: Boolean,
    var isUserBlockedYou: Boolean,
    var isSameCompany: Boolean,
    var phoneKey: String?,
    var isHidden: Boolean,
    var isAccepted: Boolean,
    var isRequestPending: Boolean
) {
    var isMuted: Boolean? = null
    var passport: String? = null
}
