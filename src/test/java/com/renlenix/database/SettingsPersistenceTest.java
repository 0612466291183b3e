package com.renlenix.database;

import static org.junit.Assert.assertEquals;

import com.renlenix.base.AppSessionManager;
import com.renlenix.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings as the app keeps them: the session's SettingsStore saves through ChatDatabase into the
 * provider's settings row; AppPreferences writes the app's preferences. Alone in its class (its own
 * JVM): AppSessionManager and AppPreferences hold the Application they first met.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistenceTest {

    private static ChatDatabase newDatabase() {
        ChatDatabase db = new ChatDatabase();
        db.init(RuntimeEnvironment.getApplication().getContentResolver(), false);
        return db;
    }

    @Test
    public void settingsSavedByTheAppSurviveANewDatabaseInstance() {
        SettingsStore store = AppSessionManager.getInstance().getUserStore();
        store.setTextSize(SettingsStore.TEXT_SIZE_LARGE);
        store.setContactListPrivacy(SettingsStore.PRIVACY_NONE);
        store.save();

        SettingsStore reloaded = new SettingsStore(newDatabase());
        assertEquals(SettingsStore.TEXT_SIZE_LARGE, reloaded.getTextSize());
        assertEquals(SettingsStore.PRIVACY_NONE, reloaded.getContactListPrivacy());

        AppPreferences.setLanguageApp("DE");
        assertEquals("DE", SharedPrefsProvider.accessor(RuntimeEnvironment.getApplication())
                .getString2(AppPreferences.languageAppKey, null));
    }
}
