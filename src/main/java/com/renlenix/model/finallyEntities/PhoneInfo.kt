package com.renlenix.model.finallyEntities

/**
 * A phone-book contact found by phone number: its contact id (-1 when none) and the number.
 */
class PhoneInfo(
    var contactId: Long,
    var phoneNumber: String
)
