/*
 * Translates the profile row between the database and ProfileEntity. fromCursor reads 33 columns,
 * positions 0 through 32, by index and passes them to the ProfileEntity constructor in that
 * constructor's own argument order. toValues writes the same 33 fields, including _id, under their
 * column names. The two directions round-trip only if the query projection lists the columns in
 * the positional order fromCursor assumes.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.ProfileEntity;

public class ProfileMapper {

    /**
     * No index is resolved by column name, so the query's projection is the contract: inserting a
     * column anywhere before position 32 shifts every later read onto the wrong field, with no
     * error wherever the types happen to agree.
     */
    public ProfileEntity fromCursor(Cursor cursor){

        int id = cursor.getInt(0);

        String name = cursor.getString(1);
        String lastName = cursor.getString(2);

        String email = cursor.getString(3);
        String gender = cursor.getString(4);

        String phoneKey = cursor.getString(5);

        String password = cursor.getString(6);
        // the password hash is kept in column 30, apart from the other fields
        String passwordHash = cursor.getString(30);

        String sbCode = cursor.getString(7);

        String dob  = cursor.getString(8);

        int status = cursor.getInt(9);
        int connectionStatus = cursor.getInt(10);

        int contactsStatus = cursor.getInt(11);

        int countryCode = cursor.getInt(12);

        String aboutMe = cursor.getString(13);
        String phoneBookDigest = cursor.getString(14);

        String activationCode = cursor.getString(15);

        String deviceToken = cursor.getString(16);
        int notifAtReconn = cursor.getInt(17);

        // A registration date read here must fit a 32-bit int; a millisecond timestamp, around
        // 1.7e12 today, would not fit under 2,147,483,647.
        int tokenRegDate = cursor.getInt(18);

        int emailbookUploaded = cursor.getInt(19);
        int emailValidated = cursor.getInt(20);

        // Unlike tokenRegDate, the agenda timestamp, the last session date and the newsfeed check
        // date are read as strings, so their format is whatever was stored.
        String agendaTimestamp = cursor.getString(21);

        String companyId = cursor.getString(22);
        String agendaMode = cursor.getString(23);

        String aclMode = cursor.getString(24);
        String aclDomains = cursor.getString(25);

        String storageData = cursor.getString(26);

        String lastSessionDate = cursor.getString(27);

        String emailBookDigest = cursor.getString(28);
        String companyName = cursor.getString(29);
        // Positions 31 and 32 follow the hash at 30, so the last three columns are hash, tk and
        // newsfeed check date, in that order.
        String tk = cursor.getString(31);

        String lastNewsfeedCheckDate = cursor.getString(32);

        // Arguments follow the constructor's order, not the cursor's: passwordHash from column 30
        // goes right after password from column 6, and tk and lastNewsfeedCheckDate close the
        // list.
        return new ProfileEntity(id,    name, lastName,   email, gender,
                phoneKey, password, passwordHash, sbCode, dob,
                status, connectionStatus, contactsStatus, countryCode, aboutMe,
                phoneBookDigest,
                activationCode, deviceToken, notifAtReconn, tokenRegDate,
                emailbookUploaded, emailValidated, agendaTimestamp, companyId, agendaMode,
                aclMode, aclDomains, storageData, lastSessionDate, emailBookDigest,
                companyName, tk, lastNewsfeedCheckDate);


    }




    /**
     * Includes _id, so the row's key is taken from the entity rather than left out; every key must
     * match the table's column names exactly, including the upper-case ACL and TK suffixes.
     */
    public ContentValues toValues(ProfileEntity profileEntity){
        ContentValues values = new ContentValues();

        values.put("_id", profileEntity.getId());

        values.put("tbRenleNixProfileName", profileEntity.getName());
        values.put("tbRenleNixProfileLastName", profileEntity.getLastName());

        values.put("tbRenleNixProfileEmail", profileEntity.getEmail());
        values.put("tbRenleNixProfileGender", profileEntity.getGender());

        values.put("tbRenleNixProfilePhoneKey", profileEntity.getPhoneKey());
        values.put("tbRenleNixProfilePassword", profileEntity.getPassword());
        values.put("tbRenleNixProfilePasswordHash", profileEntity.getPasswordHash());

        values.put("tbRenleNixProfileSBCode", profileEntity.getSbCode());

        values.put("tbRenleNixProfileDob", profileEntity.getDob());

        values.put("tbRenleNixProfileStatus", profileEntity.getStatus());
        values.put("tbRenleNixProfileConnectionStatus", profileEntity.getConnectionStatus());
        values.put("tbRenleNixProfileContactsStatus", profileEntity.getContactsStatus());
        values.put("tbRenleNixProfileCountryCode", profileEntity.getCountryCode());

        values.put("tbRenleNixProfileAboutMe", profileEntity.getAboutMe());
        values.put("tbRenleNixProfilePhoneBookDigest", profileEntity.getPhoneBookDigest());

        values.put("tbRenleNixProfileActivationCode", profileEntity.getActivationCode());

        values.put("tbRenleNixProfileDeviceToken", profileEntity.getDeviceToken());
        values.put("tbRenleNixProfileNotifAtReconn", profileEntity.getNotifAtReconn());

        values.put("tbRenleNixProfileTokenRegDate", profileEntity.getTokenRegDate());

        values.put("tbRenleNixProfileEmailbookUploaded", profileEntity.getEmailbookUploaded());
        values.put("tbRenleNixProfileEmailValidated", profileEntity.getEmailValidated());

        values.put("tbRenleNixProfileAgendaTimestamp", profileEntity.getAgendaTimestamp());

        values.put("tbRenleNixProfileCompanyId", profileEntity.getCompanyId());
        values.put("tbRenleNixProfileAgendaMode", profileEntity.getAgendaMode());

        values.put("tbRenleNixProfileACLMode", profileEntity.getAclMode());
        values.put("tbRenleNixProfileACLDomains", profileEntity.getAclDomains());

        values.put("tbRenleNixProfileStorageData", profileEntity.getStorageData());

        values.put("tbRenleNixProfileLastSessionDate", profileEntity.getLastSessionDate());

        values.put("tbRenleNixProfileEmailBookDigest", profileEntity.getEmailBookDigest());

        values.put("tbRenleNixProfileCompanyName", profileEntity.getCompanyName());
        values.put("tbRenleNixProfileTK", profileEntity.getTk());

        values.put("tbRenleNixProfileLastNewsfeedCheckDate", profileEntity.getLastNewsfeedCheckDate());

        return values;
    }


}
