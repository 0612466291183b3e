/*
 * Holds one process-wide set of API client, chat database, chat session notifier and settings
 * store, built from the application context, and offers helpers that launch the chat and profile
 * screens. The constructor runs inside getInstance's class lock and calls initialize. That first
 * run creates the database and hands it to the api, builds the notifier and settings store from
 * those two, and registers the api with the call manager. release drops only the database state
 * and context. Several getters return the same three objects under other names.
 */
package com.renlenix.base;

import android.content.Context;
import android.content.Intent;

import app.call.CallManager;

import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.AgendaCache;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.ProfileActivity;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.SettingsStore;

public class AppSessionManager {
    /**
     * Null until initialize succeeds; it is also the "already set up" marker, since initialize
     * returns at once while it is set.
     */
    private Context context;

    //Singleton instance
    private static volatile AppSessionManager m_instance;

    private RenlenixApiClient api = null;
    private ChatDatabase database = null;
    private ChatSessionManager notifier = null;

    private SettingsStore userStore = null;

    //Private constructor
    private AppSessionManager() {
        context = null;
        initialize();
    }

    /**
     * To get the object instance
     */
    public static AppSessionManager getInstance() {
        // Every call takes the lock, even once the instance exists, so the first call's initialize
        // finishes before any caller gets the object.
        synchronized (AppSessionManager.class) {
            if (m_instance == null) {
                m_instance = new AppSessionManager();
            }
            return m_instance;
        }
    }

    public synchronized void release() {
        // Requires a database, which only initialize creates; calling this first dereferences
        // null.
        DebugLogger.d("");
        // Only the database and context are released. The api, notifier and store stay, so a later
        // initialize restores the context and re-initialises the database.
        database.release();
        context = null;
    }

    public RenlenixApiClient getApi() {
        return api;
    }

    public ChatDatabase getDatabase() {
        return database;
    }

    public SettingsStore getUserStore() {
        return userStore;
    }

    public ChatSessionManager getNotifier() {
        return notifier;
    }

    // The names callers use for the objects above.
    public SettingsStore getSettings() {
        return userStore;
    }

    public RenlenixApiClient getConnectionManager() {
        return api;
    }

    public RenlenixApiClient getController() {
        return api;
    }

    public RenlenixApiClient getApiClient() {
        return api;
    }

    public RenlenixApiClient getConnectivity() {
        return api;
    }

    public ChatDatabase getSession() {
        return database;
    }

    public ChatDatabase getGroupCache() {
        return database;
    }

    /**
     * Delegates to the database, so like release it needs initialize to have run.
     */
    public AgendaCache getCacheManager() {
        return database.getUserGroupCache();
    }

    public ChatSessionManager getNetwork() {
        return notifier;
    }

    public synchronized void initialize() {
        DebugLogger.d("context: " + context + ", api: " + api);
        // Returns while a context is held; after release has set it to null, the next call goes
        // on.
        if (context != null) return;
        // Context is null here, so this returns only when the application context is also null,
        // leaving everything unwired.
        if (context == RenlenixApplication.getAppContext()) return;
        context = RenlenixApplication.getAppContext();
        // Objects are wired only when the api is first created. A repeat call with an api already
        // set only re-initialises the database.
        if (api == null) {
            DebugLogger.d("New api");
            api = new RenlenixApiClient();
            if (database == null) {
                DebugLogger.d("New Database");
                database = new ChatDatabase();
            }
            database.init(context.getContentResolver(), true);
            // The api receives the database before its own initialize, which is also given it.
            api.setDatabase(database);
            api.initialize(context, database);
            if (notifier == null) {
                // Built from the database, api and context, so it must come after all three are
                // ready.
                notifier = ChatSessionManager.getInstance(database, api, context);
            } else {
                notifier.setContext(context);
            }
            if (userStore == null) {
                userStore = new SettingsStore(database);
            }

            // Runs once per api, because this branch is taken only when the api is first created.
            CallManager.registerWith(api);
        } else {
            database.init(context.getContentResolver(), true);
        }
    }

    //Activity start methods
    public void startChat(Context context, String toId, String conversationType) {
        Intent intent = new Intent(context, ChatActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing ChatActivity in the task is kept, screens
        // above it close, and it gets this intent through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sbcode", toId);
        intent.putExtra("chatType", conversationType);
        context.startActivity(intent);
    }

    public void startChatWithContacts(Context context,String toId,String conversationType, CharSequence[] selectedContacts){
        Intent intent = new Intent(context, ChatActivity.class);
        // Without SINGLE_TOP, an existing ChatActivity reached by CLEAR_TOP is finished and
        // started again with these extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra("sbcode", toId);
        intent.putExtra("chatType", conversationType);
        intent.putExtra("contacts", selectedContacts);
        context.startActivity(intent);
    }

    /**
     * The caller's intent keeps its own target; setFlags below replaces any flags it already had.
     */
    public void startChatWithIntent(Context context,Intent intent,String toId,String conversationType){
        intent.putExtra("sbcode", toId);
        intent.putExtra("chatType", conversationType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void openProfile(Context context, String sbcode) {
        openProfileWithTop(context, sbcode, false);
    }

    public void openProfileWithTop(Context context, String sbcode, boolean top) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // The profile screen reads the code under this key, not the "sbcode" key the chat launches
        // use.
        intent.putExtra("intent.profile.extra.SBCODE", sbcode);
        // With top false no flags are set, so another profile screen stacks on the current one.
        if (top) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

}
