package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * The company settings kept with the user's settings (as app.model.AppSettings): terms and logo
 * urls, contact phone and email, flags and free-form userInfo. The JSON keys are the field names,
 * so what serialize writes reads back with Gson (UserSettingsMapper).
 */
class NewsFeedItemModel(
    var termsUrl: String? = null,
    var logoUrl: String? = null,
    var contactPhone: String? = null,
    var contactEmail: String? = null,
    var flags: String? = null,
    var userInfo: HashMap<String, Any?>? = HashMap()
) {
    /** Writes the settings into the buffer and gives its JSON text. */
    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer): String {
        buffer.writeString("termsUrl", termsUrl)
        buffer.writeString("logoUrl", logoUrl)
        buffer.writeString("contactPhone", contactPhone)
        buffer.writeString("contactEmail", contactEmail)
        buffer.writeString("flags", flags)
        buffer.writeMap("userInfo", userInfo ?: HashMap())
        return buffer.toString()
    }
}
