package com.renlenix.model.finallyEntities

/**
 * The error of a request as the view models hand it to their screens: the server's error code,
 * message and detail, and the event type of the failed request (errorType).
 */
class RequestErrorApiEvent(
    error_code: Int?,
    server_message: String?,
    error_detail: String?,
    eve_type: Int,
    reacted: Any? = null
) {
    val code: Int? = error_code
    val message: String? = server_message
    val title: String? = error_detail
    val errorType: Int = eve_type
    val reacted: Any? = reacted

    val errorCode: Int
        get() = code ?: 0

    val statusCode: Int
        get() = code ?: 0

    val subject: String?
        get() = message

    val description: String?
        get() = title

    val errorTitle: String?
        get() = message

    val errorMessage: String?
        get() = message

    val errorDetail: String?
        get() = title

    override fun toString(): String {
        return "RequestErrorApiEvent(code=$code, message=$message, title=$title, errorType=$errorType)"
    }
}
