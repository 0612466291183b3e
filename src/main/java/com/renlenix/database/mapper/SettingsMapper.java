/*
 * Maps the settings row to SettingsEntity and back. fromCursor reads thirteen columns, 0 through
 * 12, by position and hands them to the constructor in the same order. toValues writes the same
 * thirteen fields, _id included, under their column names. Several fields are JSON text kept as
 * plain strings, so neither direction parses or checks them.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.SettingsEntity;

public class SettingsMapper {

    public SettingsEntity fromCursor(Cursor cursor){

        int id = cursor.getInt(0);

        String json = cursor.getString(1);

        // The pending, tutorial and change flags are kept as ints in both directions, so whatever
        // integer the row holds is passed through unchanged, not narrowed to 0 or 1.
        int downloadPending = cursor.getInt(2);
        int pendingUpload = cursor.getInt(3);

        int tutorialShown = cursor.getInt(4);
        int preferencesChanged = cursor.getInt(5);

        String shoutRatingFilter = cursor.getString(6);

        int contactListPrivacyLevel = cursor.getInt(7);

        // The push-notification settings, the muted-sbcodes list and the company settings are each
        // a JSON string; an empty or malformed value is stored and returned as it is.
        String pushNotifJson = cursor.getString(8);
        String mutedSbcodesJson = cursor.getString(9);

        String companySettingsJson = cursor.getString(10);

        int commentsNotifsEnabled = cursor.getInt(11);
        int campaignNotifsEnabled = cursor.getInt(12);


        return new SettingsEntity(id, json, downloadPending, pendingUpload, tutorialShown, preferencesChanged,
                                    shoutRatingFilter, contactListPrivacyLevel, pushNotifJson, mutedSbcodesJson, companySettingsJson,
                                    commentsNotifsEnabled, campaignNotifsEnabled);

    }

    /**
     * Includes _id, so the row's key comes from the entity.
     */
    public ContentValues toValues(SettingsEntity settingsEntity){
        ContentValues values = new ContentValues();

        values.put("_id", settingsEntity.getId());

        values.put("tbRenleNixSettingsJson", settingsEntity.getJson());

        values.put("tbRenleNixSettingsDownloadPending", settingsEntity.getDownloadPending());

        values.put("tbRenleNixSettingsPendingUpload", settingsEntity.getPendingUpload());

        values.put("tbRenleNixSettingsTutorialShown", settingsEntity.getTutorialShown());

        values.put("tbRenleNixSettingsPreferencesChanged", settingsEntity.getPreferencesChanged());

        values.put("tbRenleNixSettingsShoutRatingFilter", settingsEntity.getShoutRatingFilter());

        values.put("tbRenleNixSettingsContactListPrivacyLevel", settingsEntity.getContactListPrivacyLevel());

        values.put("tbRenleNixSettingsPushNotifJson", settingsEntity.getPushNotifJson());
        values.put("tbRenleNixSettingsMutedSbcodesJson", settingsEntity.getMutedSbcodesJson());

        values.put("tbRenleNixSettingsCompanySettingsJson", settingsEntity.getCompanySettingsJson());

        values.put("tbRenleNixSettingsCommentsNotifsEnabled", settingsEntity.getCommentsNotifsEnabled());
        values.put("tbRenleNixSettingsCampaignNotifsEnabled", settingsEntity.getCampaignNotifsEnabled());

        return values;
    }


}
