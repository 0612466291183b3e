package com.renlenix.model.finallyEntities

/**
 * The direction of an entry of the call log.
 */
enum class CallType {
    IncomingCall, OutgoingCall, MissedCall
}
