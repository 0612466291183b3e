package com.renlenix.model.finallyEntities

import com.google.android.gms.maps.model.LatLng

/**
 * The profile of a GPS tracker (an IoT device): a contact profile with its alternate key and its
 * last known position.
 */
class GPSTrackerProfile(
    sbCode: String?,
    name: String?,
    picHash: String?,
    about: String?,
    companyId: String?,
    companyName: String?,
    isContact: Boolean,
    profileType: String?,
    flagThree: Boolean,
    isSuspended: Boolean,
    flagZeroAndTwo: Boolean,
    isSent: Boolean,
    isSameCompany: Boolean,
    phoneKey: String?,
    flagFour: Boolean,
    flagZero: Boolean,
    isReceived: Boolean,
    var altKey: String?,
    var location: LatLng
) : ContactProfile(
    sbCode, name, picHash, about, companyId, companyName, isContact, profileType, flagThree,
    isSuspended, flagZeroAndTwo, isSent, isSameCompany, phoneKey, flagFour, flagZero, isReceived
) {
    /** The kind of device profile. */
    val profileType: String?
        get() = gender
}
