package app.chat.model

/**
 * The profile as the lists build it (repositories, view models, mappers): the wire fields plus
 * the list kind in gender, by position or by name. Kotlin imports this together with the
 * UserProfile class; extMetadata stays null.
 */
fun UserProfile(
    sbCode: String?,
    fullName: String?,
    lastName: String?,
    gender: String?,
    about: String?,
    companyId: String?,
    companyName: String?,
    companyVisualId: String?,
    profilePicId: String?,
    status: String?,
    profileHash: String?,
    phoneKey: String?,
    lastPhoneLogin: String?,
    email: String?,
    userType: String?,
    altKey: String?
): UserProfile {
    val profile = UserProfile(
        sbCode, fullName, lastName, about, companyId, companyName, companyVisualId, profilePicId,
        status, profileHash, phoneKey, lastPhoneLogin, email, userType, altKey, null as LocationMessage?
    )
    profile.gender = gender
    return profile
}
