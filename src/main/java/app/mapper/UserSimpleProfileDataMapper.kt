/*
 * Converts contacts between the ContactEntry database row and the PostMetadata model, field by
 * field in both directions. The last phone login is the one value that moves between a dedicated
 * row column and the model's extra-data map, under the key last_phone_login.
 */
package app.mapper

import com.app.model.entityModel.PostMetadata
import com.renlenix.database.entitiesDB.ContactEntry
import com.renlenix.utils.TextUtils2
import java.util.HashMap

class UserSimpleProfileDataMapper {
    fun mapEntityToModel(
        contactsTableDefinitions: ContactEntry
    ) : PostMetadata {
        return PostMetadata(
            contactsTableDefinitions.contactId,
            contactsTableDefinitions.firstName,
            contactsTableDefinitions.lastName,
            contactsTableDefinitions.phone,
            contactsTableDefinitions.email,
            contactsTableDefinitions.avatarUrl,
            contactsTableDefinitions.userId?.toString(),
            contactsTableDefinitions.status,
            contactsTableDefinitions.country,
            contactsTableDefinitions.city,
            contactsTableDefinitions.language,
            null,
            contactsTableDefinitions.company,
            null,
            contactsTableDefinitions.jobTitle,
            contactsTableDefinitions.website,
            HashMap<String, Any?>().apply {
                // The key is only added when the column is non-null, so a missing login leaves the
                // map empty rather than holding a null value.
                contactsTableDefinitions.lastPhoneLogin?.let { put("last_phone_login", it) }
            },
            contactsTableDefinitions.nickname
        );
    }

    fun mapModelToEntity(
        userSimpleProfileDataSt: PostMetadata,
        contact_type: String
    ) : ContactEntry {
        // The row id is left null and the contact type comes from the caller. The accent-stripped
        // full name and nickname are derived from the model here, and a null first or last name
        // appears as the text null inside the full name, because Kotlin string templates render
        // null that way. The last_phone_login value must be a String, or the cast throws.
        return ContactEntry(
            null,
            userSimpleProfileDataSt.firstName,
            userSimpleProfileDataSt.lastName,
            userSimpleProfileDataSt.phone,
            userSimpleProfileDataSt.email,
            contact_type,
            userSimpleProfileDataSt.avatarUrl,
            2,
            userSimpleProfileDataSt.status,
            userSimpleProfileDataSt.userId?.toInt(),
            userSimpleProfileDataSt.nickname,
            userSimpleProfileDataSt.country,
            userSimpleProfileDataSt.city,
            userSimpleProfileDataSt.language,
            userSimpleProfileDataSt.company,
            userSimpleProfileDataSt.jobTitle,
            TextUtils2.stripAccents( "${userSimpleProfileDataSt.firstName} ${userSimpleProfileDataSt.lastName}" ),
            TextUtils2.stripAccents( userSimpleProfileDataSt.nickname ),
            userSimpleProfileDataSt.website,
            if (userSimpleProfileDataSt.extraData != null && userSimpleProfileDataSt.extraData.containsKey("last_phone_login")) userSimpleProfileDataSt.extraData["last_phone_login"] as String else null
        )
    }

}
