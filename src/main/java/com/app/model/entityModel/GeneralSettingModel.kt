package com.app.model.entityModel

/**
 * One general setting of the user (as app.model.GeneralSetting): its name, whether it is on
 * (onOff) and its sound, plus free-form userInfo. Read from the stored settings JSON, whose keys
 * are the field names.
 */
class GeneralSettingModel(
    var generalSettingName: String? = null,
    var onOff: String? = null,
    var sound: String? = null,
    var userInfo: HashMap<String, Any?>? = HashMap()
)
