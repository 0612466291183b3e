package com.renlenix.database.entitiesDB

/**
 * A contact row as the profile mapper reads and writes it: the contact's id, names, phone, email,
 * contact type, avatar, picture status, status, user id, nickname, place, language, company, job,
 * the accent-free search names, website and the last phone log in.
 */
class ContactEntry(
    var contactId: Int?,
    var firstName: String?,
    var lastName: String?,
    var phone: String?,
    var email: String?,
    var contactType: String?,
    var avatarUrl: String?,
    var profilePicStatus: Int,
    var status: String?,
    var userId: Int?,
    var nickname: String?,
    var country: String?,
    var city: String?,
    var language: String?,
    var company: String?,
    var jobTitle: String?,
    var searchableName: String?,
    var searchableNickname: String?,
    var website: String?,
    var lastPhoneLogin: String?,
)
