/*
 * Process-wide Android Application that, in onCreate, stores its context and instance in static
 * fields and then sets up logging, the BouncyCastle provider, caches, emoji, the album picker,
 * Glide's disk cache, file helpers and a Jitsi Meet view. It compares the installed version code
 * with the one saved in private preferences and, on an upgrade, runs a shared migration plus one
 * variant-specific chain of threshold steps. Static helpers start or wrap the background
 * RenleNixService, tell the main process from the :remote process, read version data and restart
 * the app. Several helpers read appContext, so they rely on onCreate having run first.
 */
package com.renlenix.application;

import androidx.multidex.MultiDexApplication;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.attachment2.ServerConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.facebook.react.config.ReactFeatureFlags;
import com.renlenix.application.PermissionListener;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BitmapCache;
import com.renlenix.base.CacheManager;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.repositories.AgendaCacheRepository;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.ui.chats.ChatsFragmentV2;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.GlideImageLoader;
import com.renlenix.utils.CommandProcessor;
import com.renlenix.utils.WindowUtils;
import com.renlenix.utils.cache.GlideCacheManager;
import app.mime.MediaStorage;
import app.notify.NotificationHelper;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.File;
import java.net.URL;
import java.security.Security;
import java.util.List;

import org.acra.annotation.AcraMailSender;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetView;

/**
 * The ACRA annotation configures crash reports to be sent by e-mail to the given recipient.
 */
@AcraMailSender(mailTo = "support@app.example")
public class RenlenixApplication extends MultiDexApplication implements JitsiMeetActivityInterface {

    /**
     * Set in onCreate to the application context and null before onCreate runs, which every
     * getAppContext caller depends on.
     */
    private static Context appContext = null;

    private static RenlenixApplication instance;

    private static final String VERSION_CODE_KEY = "version_code";

    @Deprecated
    private static SharedPreferences preferences;

    private static SharedPrefsProvider.PrefsReader databaseConfig;

    /**
     * Single conference view created by initJitsi and kept for the life of the process; it stays
     * null until then or if creation failed.
     */
    public static JitsiMeetView jitsiMeetView;

    static {
        databaseConfig = SharedPrefsProvider.accessor(getAppContext());
    }

    public static void initGlideCache() {

        //define diskcache size
        GlideBuilder builder = new GlideBuilder();
        // 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MiB cache placed in the app's internal
        // cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(getAppContext(), 100 * 1024 *1024));
        Glide.init(getAppContext(), builder);
    }

    private void clearChatCacheAsync(){
        // Runs on a new thread so the database work stays off the calling thread, which is
        // onCreate's thread during an upgrade. It clears the contact agenda cache and then the
        // chat list cache.
        new Thread(() -> {
            ChatDatabase chatDatabase = AppSessionManager.getInstance().getDatabase();
            AgendaCacheRepository agendaCacheRepository = new AgendaCacheRepository(chatDatabase.getAgendaCacheDao());
            agendaCacheRepository.setContext(appContext);
            agendaCacheRepository.clearCacheContact();
            ChatsFragmentV2.Companion.getChatCache().clear();
        }).start();
    }

    /**
     * Stores the code under version_code; when there are no preferences it stores nothing.
     */
    public static void saveVersionCode(int vc) {
        SharedPreferences preferences = getPreferences();
        if ( preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(VERSION_CODE_KEY, vc);

        if ( Build.VERSION.SDK_INT > 8 )
            editor.apply();

        editor.commit();
    }

    public static boolean startRenleNixService(Context context, String intentAction) {
       return startRenleNixService(context, intentAction, false);
    }

    /**
     * Sends the action to RenleNixService with a foregroundService extra, using
     * startForegroundService on API 26+ when startInForeground is set and startService otherwise.
     * An IllegalStateException, which startService throws on API 26+ when a background start is
     * not allowed, is printed and yields false.
     */
    public static boolean startRenleNixService(Context context, String intentAction, boolean startInForeground) {
        Intent i = new Intent(context, RenleNixService.class); // explicitly specified component
        i.setAction(intentAction);
        i.putExtra("foregroundService", startInForeground);
        try {
            if (Build.VERSION.SDK_INT >= 26 && startInForeground)
                context.startForegroundService(i);
            else
                context.startService(i);
            return true;
        } catch (IllegalStateException ise){
            ise.printStackTrace();
            return false;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Builds options with audio and video muted and the audio-focus.disabled flag set. Any
     * exception, such as a malformed server URL, is printed and null is returned, and initJitsi
     * then passes that null to join.
     */
    public static  JitsiMeetConferenceOptions createJitsiOptions() {
        try {
            return new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(new URL("https://app.example:443"))
                    .setAudioMuted(true)
                    .setVideoMuted(true)
                    .setFeatureFlag("audio-focus.disabled",true)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the single Application object of the current process.
     */
    public static RenlenixApplication getInstance() {
        return instance;
    }

    /**
     * Returns -1 when there are no preferences or nothing was saved yet; onCreate treats -1 as a
     * fresh install and skips migration.
     */
    public static int getSavedVersionCode() {
        SharedPreferences preferences = getPreferences();
        if ( preferences == null) {
            return -1;
        }
        return preferences.getInt(VERSION_CODE_KEY, -1);

    }

    /**
     * On API 28+ the platform reports the name directly; earlier versions fall back to scanning
     * the running processes.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return findProcessName(context);
    }

    /**
     * Matches this process's pid against the running processes list. It returns null if the list
     * is null or has no match, which makes both process checks false.
     */
    public static String findProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfo != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        return processName;
    }


    /**
     * Created lazily from the package name plus a fixed suffix in private mode, then cached in the
     * static field. getAppContext must be non-null, so a call before onCreate throws a
     * NullPointerException.
     */
    @SuppressLint("InlinedApi")
    @Deprecated
    public static SharedPreferences getPreferences() {
        if ( preferences == null) {

            String name = getAppContext().getPackageName() + ".ApplicationSharedPreferences";
            DebugLogger.d("name: " + name + ", mode: " + Context.MODE_PRIVATE);
            preferences = getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static PendingIntent createServicePendingIntent(Context context, String intentAction) {
        return createServicePendingIntent(context, intentAction, false);
    }

    /**
     * Uses request code 0 and sets FLAG_MUTABLE on API 31 (S) and later, where a mutability flag
     * is required. The foreground-service form is used only on API 26+ when asked. With no update
     * flag, a later call with the same action gets back the existing PendingIntent of the same
     * kind with its original extras.
     */
    public static PendingIntent createServicePendingIntent(Context context, String intentAction, boolean startInForeground) {
        Intent i = new Intent(context, RenleNixService.class); // explicitly specified component
        i.setAction(intentAction);
        i.putExtra("foregroundService", startInForeground);
        try {
            return (Build.VERSION.SDK_INT >= 26) && startInForeground ?
                    PendingIntent.getForegroundService(context, 0, i, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) : PendingIntent.getService(context, 0, i,  android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        } catch (IllegalStateException ise){
            ise.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 if the package lookup fails.
     */
    public static int getCurrentVersionCode() {
        int currentVersionCode;
        try {
            currentVersionCode = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionCode;
            return currentVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.logError(e.getMessage());
            return -1;
        }
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getCurrentVersionName() {
        try {
            return getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.logError(e.getMessage());
            return "";
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These two fields are set before anything else because later steps and the static helpers
        // read them.
        appContext = getApplicationContext();
        instance = this;

        DebugLogger.d("Create Application");

        enableDebugMode();

        // Only the main process initializes the session manager; the :remote process and any other
        // process skip it but still run the rest of onCreate.
        if (isMainProcess(appContext)) {
            DebugLogger.d("This is the UI process");

            AppSessionManager.getInstance().initialize();
        } else if (isRemoteProcess(appContext)) {
            DebugLogger.d("This is the Service process");
        }

        DebugLogger.init();
        if (DebugLogger.isFileLoggingEnabled()){
            DebugLogger.enableFileLogging(MediaStorage.getLogDir()+ File.separator+"activity.log");
        }

        CommandProcessor.init();

        // addProvider appends BouncyCastle at the lowest priority, so providers already registered
        // stay preferred for algorithms that both offer.
        Security.addProvider(new BouncyCastleProvider());

        // Each Class.forName loads and statically initializes the named class on this thread.
        // ClassNotFoundException is swallowed, so a missing class does not stop startup.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }

        try {
            Class.forName("c.n.c.a");
        } catch (ClassNotFoundException e) {
        }

        CacheManager.initialize();
        BitmapCache.initialize();

        EmojiManager.install(new GoogleEmojiProvider());

        int currentVersion = getCurrentVersionCode();

        int savedVersion = getSavedVersionCode();

        // Example: saved 2600 and current 2650 runs onVersionUpgrade(2600, 2650) and then saves
        // 2650. A fresh install reads -1, skips migration and just saves. A downgrade runs no
        // migration but still saves the lower code, so the next upgrade migrates from it.
        if (currentVersion > savedVersion && savedVersion != -1) {
            onVersionUpgrade(savedVersion, currentVersion);
        }

        if (savedVersion != currentVersion) {
            saveVersionCode(currentVersion);
        }

        initAlbum();

        initGlideCache();

        // Failures in FileUtils.init are printed and startup continues.
        try {
            FileUtils.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initJitsi();
    }

    private void initAlbum() {
        Album.initialize(AlbumConfig.newBuilder(appContext)
                .setAlbumLoader(new GlideImageLoader()).build());
    }

    /**
     * Reuses the view when it already exists, so repeated calls do not join again. The React flag
     * is set before the view is built, and getInstance is used, so this needs onCreate to have
     * run.
     */
    public static void initJitsi() {
        DebugLogger.d("initializeJitsi");
        try {
            ReactFeatureFlags.enableEagerRootViewAttachment = true;
            if (jitsiMeetView == null) {
                jitsiMeetView = new JitsiMeetView(RenlenixApplication.getInstance());
                jitsiMeetView.join(createJitsiOptions());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The permission callbacks of JitsiMeetActivityInterface do nothing here, and no permission is
     * ever reported as needing a rationale.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public static void enableDebugMode() {
        ServerConfig.setDebugMode(true);
    }

    /**
     * Compares against the package name plus ":remote"; any exception counts as not remote.
     */
    private static boolean isRemoteProcess(Context context) {
        try {
            String remoteProcess = context.getPackageName() + ":remote";
            return remoteProcess.equals(getProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isMainProcess(Context context) {
        try {
            return context.getPackageName().equals(getProcessName(context));
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void resetSession() {

        DebugLogger.logInfo("");

        ChatDatabase database = AppSessionManager.getInstance().getDatabase();
        database.setProfileAgendaTimestamp("0");
    }

    /**
     * Runs the shared migration first, then at most one variant chain, checked in the order L, N,
     * K, M. With no matching variant, only the shared step runs.
     */
    private void onVersionUpgrade(int previousVersionCode, int currentVersionCode) {

        DebugLogger.logInfo("from " + previousVersionCode + " to " + currentVersionCode);

        migrateDatabase();

        if(AppConfig.isVariantL()){
            migrateForVariantL(previousVersionCode, currentVersionCode);
        } else if(AppConfig.isVariantN()){
            migrateForVariantN(previousVersionCode, currentVersionCode);
        } else if(AppConfig.isVariantK()){
            migrateForVariantK(previousVersionCode, currentVersionCode);
        } else if(AppConfig.isVariantM()){
            migrateForVariantM(previousVersionCode, currentVersionCode);
        }
    }

    private void migrateDatabase(){
        AppPreferences.clearCompanyPolicy();
    }

    /**
     * Each threshold is its own if, so an install upgraded from far back runs every step whose
     * bound it falls under, in this order. Example: previous 5360 skips the first two steps, then
     * clears the Glide cache (<= 5367), resets badges (<= 5373) and clears the chat caches (<=
     * 5392). The first bound is strict and the rest include the listed code.
     */
    private void migrateForVariantK(int previousVersionCode, int currentVersionCode){

        if (previousVersionCode < 5153) {
            NotificationHelper.deleteChannelsForAllTypes();
        }
        if(previousVersionCode <= 5351){
            NotificationHelper.deleteIncomingCallChannel();
        }
        if(previousVersionCode <= 5367){
            GlideCacheManager.clearGlideCache(this);
        }
        if(previousVersionCode <= 5373){
            WindowUtils.BadgeUtils.reset();
        }
        if(previousVersionCode <= 5392) {
            clearChatCacheAsync();
        }
    }

    /**
     * Example: previous 2590 skips the session reset (<= 2280), the channel deletion (< 2510) and
     * the call-channel deletion (<= 2588), then clears the Glide cache and the chat caches. An
     * install from 2280 or below runs all five steps.
     */
    private void migrateForVariantL(int previousVersionCode, int currentVersionCode){

        if (previousVersionCode <= 2280) {
            resetSession();
        }
        if (previousVersionCode < 2510) {
            NotificationHelper.deleteChannelsForAllTypes();
        }
        if(previousVersionCode <= 2588){
            NotificationHelper.deleteIncomingCallChannel();
        }
        if(previousVersionCode <= 2603){
            GlideCacheManager.clearGlideCache(this);
        }
        if(previousVersionCode <= 2630){
           clearChatCacheAsync();
        }
    }

    /**
     * Same chain as variant L with its own bounds. Example: previous 500 skips the reset (<= 350)
     * and the channel deletion (< 470), then runs the last three steps.
     */
    private void migrateForVariantN(int previousVersionCode, int currentVersionCode){

        if (previousVersionCode <= 350) {
            resetSession();
        }
        if (previousVersionCode < 470) {
            NotificationHelper.deleteChannelsForAllTypes();
        }
        if(previousVersionCode <= 543){
            NotificationHelper.deleteIncomingCallChannel();
        }
        if(previousVersionCode <= 545){
            GlideCacheManager.clearGlideCache(this);
        }
        if(previousVersionCode <= 561){
            clearChatCacheAsync();
        }
    }

    private void migrateForVariantM(int previousVersionCode, int currentVersionCode){
    }

    /**
     * After delayMilis on the main looper, schedules MainActivityV2 to start one second later with
     * an RTC alarm and then ends the process with System.exit(0); the alarm outlives the process,
     * so the app starts again. FLAG_CANCEL_CURRENT with the fixed request code replaces any
     * earlier pending restart. RTC does not wake a sleeping device, so the launch can wait until
     * it wakes.
     */
    public static void restartAppDelayed(int delayMilis){
        final Handler handler = new Handler(RenlenixApplication.getAppContext().getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent mStartActivity = new Intent(RenlenixApplication.appContext, MainActivityV2.class);
                        int mPendingIntentId = 123456;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(RenlenixApplication.appContext, mPendingIntentId,
                                mStartActivity,PendingIntent.FLAG_CANCEL_CURRENT | (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE:0));
                        AlarmManager mgr = (AlarmManager)RenlenixApplication.appContext.getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
                        System.exit(0);
                    }
                }, delayMilis);
    }
}
