/*
 * Builds UserProfile lists from five backend shapes: existing profiles, User2 users, contact rows,
 * a mentionables response and group search results. Each mapper returns one profile for each input
 * element, in input order, and routes every field through the private profile helper. Every source
 * fills the same sixteen named fields that way. Fields a source does not have are set to empty
 * strings, null or fixed markers such as "U", "G" and "GROUP".
 */
package app.mapping.entity

import app.model.User2
import app.api.facade.ContactRow
import app.protocol.message.GetMentionablesOkResponse
import app.chat.model.GroupInfo4
import app.chat.model.UserProfile

class UserProfileMapper {
    companion object {

        /**
         * The profile the mappers build, by the names they give its fields. The profile has no
         * gender field, so gender is not kept.
         */
        private fun profile(
            sbCode: String?, fullName: String?, lastName: String?, gender: String?, about: String?,
            companyId: String?, companyName: String?, companyVisualId: String?, profilePicId: String?,
            status: String?, profileHash: String?, phoneKey: String?, lastPhoneLogin: String?,
            email: String?, userType: String?, altKey: String?
        ): UserProfile = UserProfile(
            sbCode, fullName, lastName, about, companyId, companyName, companyVisualId, profilePicId,
            status, profileHash, phoneKey, lastPhoneLogin, email, userType, altKey, null
        )

        /**
         * Rebuilds each profile from its own fields, with name going to fullName. Gender is set to
         * "U", and the last constructor argument is always null in the result, whatever the input
         * held there.
         */
        fun entityBackendUserProfileToEntityModel(users: List<UserProfile>): List<UserProfile> {
            return users.map { user ->
                profile(
                    sbCode = user.sbcode,
                    fullName = user.name,
                    lastName = user.lastName,
                    gender = "U",
                    about = user.about,
                    companyId = user.companyId,
                    companyName = user.companyName,
                    companyVisualId = user.companyVisualId,
                    profilePicId = user.profilePicId,
                    status = user.status,
                    profileHash = user.profileHash,
                    phoneKey = user.phoneKey,
                    lastPhoneLogin = user.lastPhoneLogin,
                    email = user.email,
                    userType = user.userType,
                    altKey = user.altKey
                )
            }
        }

        /**
         * The List<User2> and List<ContactRow> overloads have the same JVM signature after generic
         * erasure, so this one needs a distinct JVM name to compile.
         */
        @JvmName("entityBackendToEntityModel1")
        fun entityBackendToEntityModel(users: List<User2>): List<UserProfile> {
            // The picture md5 goes into profilePicId, status becomes an empty string and
            // profileHash becomes null. The three userInfo entries are read by key and turned into
            // text with toString(). If a lookup yields null, Kotlin's toString() gives the
            // four-letter text "null" rather than an empty string.
            return users.map { user ->
                profile(
                    sbCode = user.sbCode,
                    fullName = user.name,
                    lastName = user.lastName,
                    gender = user.gender,
                    about = user.about,
                    companyId = user.companyId,
                    companyName = user.companyName,
                    companyVisualId = user.companyVisualId,
                    profilePicId = user.profilePicMd5,
                    status = "",
                    profileHash = null,
                    phoneKey = user.phoneKey,
                    lastPhoneLogin = user.userInfo["last_phone_login"].toString(),
                    email = user.email,
                    userType = user.userInfo["user_type"].toString(),
                    altKey = user.userInfo["alt_key"].toString()
                )
            }
        }

        /**
         * Works like the User2 mapping but reads the user fields from contact.user. Unlike that
         * mapping, it takes profileHash from the row itself instead of setting it to null.
         */
        fun entityBackendToEntityModel(users: List<ContactRow>): List<UserProfile> {
            return users.map { contact ->
                profile(
                    sbCode = contact.user.sbCode,
                    fullName = contact.user.name,
                    lastName = contact.user.lastName,
                    gender = contact.user.gender,
                    about = contact.user.about,
                    companyId = contact.user.companyId,
                    companyName = contact.user.companyName,
                    companyVisualId = contact.user.companyVisualId,
                    profilePicId = contact.user.profilePicMd5,
                    status = "",
                    profileHash = contact.profileHash,
                    phoneKey = contact.user.phoneKey,
                    lastPhoneLogin = contact.user.userInfo["last_phone_login"].toString(),
                    email = contact.user.email,
                    userType = contact.user.userInfo["user_type"].toString(),
                    altKey = contact.user.userInfo["alt_key"].toString()
                )
            }
        }
        /**
         * Only the id (used as sbCode), full name, picture id and three userInfo entries come from
         * each mentionable. Every other field is an empty string, and gender is "U". The same
         * toString() caveat applies: if an entry is absent and the lookup gives null, the result
         * is the text "null".
         */
        fun entityBackendToEntityModel(users: GetMentionablesOkResponse): List<UserProfile> {
            return users.data.mentionables.map { mentionable ->
                profile(
                    sbCode = mentionable.id,
                    fullName = mentionable.fullName,
                    lastName = "",
                    gender = "U",
                    about = "",
                    companyId = "",
                    companyName = "",
                    companyVisualId = "",
                    profilePicId = mentionable.profilePicId,
                    status = "",
                    profileHash = "",
                    phoneKey = "",
                    lastPhoneLogin = mentionable.userInfo.get("last_phone_login").toString(),
                    email = "",
                    userType = mentionable.userInfo.get("user_type").toString(),
                    altKey = mentionable.userInfo.get("alt_key").toString()
                )
            }
        }

        /**
         * Shapes group search hits as profiles. The group name becomes fullName and the
         * description becomes about, gender is "G" and userType is the fixed text "GROUP". altKey
         * is null, while lastPhoneLogin and the person-only fields are empty strings.
         */
        fun entityBackendGroupSearchToEntityModel(groups: List<GroupInfo4>): List<UserProfile> {
            return groups.map { group ->
                profile(
                    sbCode = group.sbcode,
                    fullName = group.name,
                    lastName = "",
                    gender = "G",
                    about = group.description,
                    companyId = "",
                    companyName = "",
                    companyVisualId = "",
                    profilePicId = group.profilePicId,
                    status = "",
                    profileHash = group.profileHash,
                    phoneKey = "",
                    lastPhoneLogin = "",
                    email = "",
                    userType = "GROUP",
                    altKey = null
                )
            }
        }
    }
}
