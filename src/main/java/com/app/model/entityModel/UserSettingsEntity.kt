package com.app.model.entityModel

/**
 * The user's settings as UserSettingsMapper builds them from the settings row: the settings JSON,
 * the user's id, the general settings, favorites, the news feed filter (never stored), the
 * company settings, flags and version.
 */
class UserSettingsEntity(
    var id: Int? = null,
    var settingsJson: String? = null,
    var userId: String? = null,
    var generalSettings: MutableList<GeneralSettingModel>? = null,
    var favorites: Map<String, String>? = null,
    var newsFeedFilter: Map<String, Any?>? = null,
    var companySettings: NewsFeedItemModel? = null,
    var flags: Int? = null,
    var version: Int? = null
)
