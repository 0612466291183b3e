/*
 * Converts backend group records (GroupInfo4) into GroupProfile models, one for each input and in
 * the same order, so an empty list gives an empty list. Each field is copied by name, and
 * isIntercomsAllowed becomes intercomsAllowed.
 */
package app.mapping.entity

import app.chat.model.GroupInfo4
import app.model.entities.GroupProfile

class GroupProfileMapper {
    companion object {

        fun entityBackendToEntityModel(groups: List<GroupInfo4>): List<GroupProfile> {
            return groups.map { group ->
                GroupProfile(
                    sbcode = group.sbcode,
                    type = group.type,
                    name = group.name,
                    description = group.description,
                    profilePicId = group.profilePicId,
                    intercomsAllowed = group.isIntercomsAllowed,
                    isPublic = group.isPublic,
                    adminIds = group.adminIds,
                    profileHash = group.profileHash
                )
            }
        }
    }
}
