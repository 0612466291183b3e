package com.renlenix.database.entitiesDB

/**
 * The settings row (RenleNixContract.Settings2) as the user-settings mapper sees it: the user's id
 * sits in the contact-list privacy column, the general and favorites JSON in the push and muted
 * columns, flags and version in the comment and campaign columns.
 */
class SettingsEntity(
    var id: Int,
    var settingsJson: String?,
    var downloadPending: Int,
    var pendingUpload: Int,
    var tutorialShown: Int,
    var preferencesChanged: Int,
    var shoutRatingFilter: String?,
    var userId: Int,
    var generalSettingsJson: String?,
    var favoritesJson: String?,
    var companySettingsJson: String?,
    var flags: Int,
    var version: Int,
)
