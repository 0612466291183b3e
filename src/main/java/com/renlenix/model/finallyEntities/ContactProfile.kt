package com.renlenix.model.finallyEntities

/**
 * A user's profile as the profile screen shows it, with the relation flags the view model reads
 * from the agenda and the profile's flags (UserFlags).
 */
open class ContactProfile(
    var sbCode: String?,
    var name: String?,
    var picture: String?,
    var about: String?,
    var companyId: String?,
    var companyName: String?,
    var isContact: Boolean,
    var gender: String?,
    var flagThree: Boolean,
    var isSuspended: Boolean,
    var flagZeroAndTwo: Boolean,
    var isSent: Boolean,
    var isSameCompany: Boolean,
    var phoneKey: String?,
    var flagFour: Boolean,
    var flagZero: Boolean,
    var isReceived: Boolean
)
