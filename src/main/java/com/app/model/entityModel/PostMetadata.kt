package com.app.model.entityModel

/**
 * A user's simple profile as UserSimpleProfileDataMapper reads and writes it from a contact row:
 * names, phone, email, avatar, user id, status, place, language, about text, company and its id,
 * job, website and nickname. extraData holds what has no field of its own (last_phone_login).
 */
class PostMetadata(
    var contactId: Int? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var avatarUrl: String? = null,
    var userId: String? = null,
    var status: String? = null,
    var country: String? = null,
    var city: String? = null,
    var language: String? = null,
    var aboutMe: String? = null,
    var company: String? = null,
    var companyId: String? = null,
    var jobTitle: String? = null,
    var website: String? = null,
    val extraData: Map<String, Any?>? = null,
    var nickname: String? = null
)
