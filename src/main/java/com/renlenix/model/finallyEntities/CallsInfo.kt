package com.renlenix.model.finallyEntities

/**
 * One entry of the call log: the other party (contactId, sbcode, name, surname, picture), the
 * direction of the call and its time (date, epoch milliseconds as text).
 */
class CallsInfo(
    var contactId: String,
    var type: CallType,
    var name: String?,
    var surname: String?,
    var sbcode: String,
    var picture: String?,
    var date: String
)
