package app.events

import app.chat.model.UserProfile

/**
 * Implemented by the search screen for taps on a user or group row of the search adapters:
 * the row itself, or its profile picture. isContactAgenda tells an agenda contact from a network
 * result.
 */
interface OnClickViewUser {
    fun onClick(userOrGroup: UserProfile, isContactAgenda: Boolean)

    fun onClickImageProfile(userOrGroup: UserProfile, isContactAgenda: Boolean)
}
