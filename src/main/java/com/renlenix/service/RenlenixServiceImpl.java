package com.renlenix.service;

import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.facade.ApiFacade;
import app.attachment2.HostAddress;
import app.attachment2.LicenseChecker;
import app.notify.NotificationHelper;
import app.session.Events;
import c.n.b.c.AlarmEvent;
import c.n.b.c.ConnectivityChange;
import com.google.common.eventbus.Subscribe;

import com.renlenix.database.AppDatabase;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.Credentials;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.utils.ConnectEndpoint;
import com.renlenix.utils.DeviceIdHelper;
import com.renlenix.utils.DeviceInfo;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.TaskProgressData;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller RenleNixService hosts: it builds the connection state machine, the binder the UI
 * binds to (ConnectionServiceStub) and the notifier that calls the UI back, and joins the
 * messaging client (ApiFacade) to the state machine: every event the client posts is queued on the
 * state machine, and the state machine's login, send and logout go to the client. Alarms,
 * connectivity changes and the licence check reach the state machine as events too.
 */
public class RenlenixServiceImpl implements CommService,
        ConnectivityReceiver.ConnectivityListener, LicenseChecker.LicenseListener {

    private final Service service;
    private ConnectionManager stateMachine;
    private ConnectionServiceStub observer;
    private ChatNotifier notifier;
    private ConnectivityReceiver connectivityReceiver;
    private ContactsObserver contactsObserver;
    private LicenseChecker licenseChecker;
    private boolean started = false;
    private boolean shouldCheckPhones = false;
    private boolean needsSync = false;

    public RenlenixServiceImpl(Service service) {
        this.service = service;
    }

    /** Runs once; later calls return at once. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = service.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("RenleNixService", Context.MODE_PRIVATE);
        ChatDatabase chatDatabase = new ChatDatabase();
        chatDatabase.init(context.getContentResolver(), false);
        AppDatabase database = new AppDatabase(context, chatDatabase);
        SettingsStore settings = new SettingsStore(chatDatabase);

        notifier = new ChatNotifier(context, new NotificationHelper(context, chatDatabase, settings));
        stateMachine = new ConnectionManager(this, context, preferences, notifier, database, settings);
        observer = new ConnectionServiceStub(stateMachine, connectionApi);
        notifier.setService(observer);
        stateMachine.start();

        // Everything the messaging client posts goes to the state machine's queue.
        ApiFacade.notifyObject(this);
        licenseChecker = new LicenseChecker(this);
        ApiFacade.notifyObject(licenseChecker);
        ApiFacade.setMediaDelegate(new UploadMediaDelegate());

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityReceiver = new ConnectivityReceiver(connectivityManager, this);
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        contactsObserver = new ContactsObserver(stateMachine, context);
        if (ContactsObserver.hasContactsPermission()) {
            ContactsObserver.registerObserver(context, contactsObserver);
        }
    }

    public synchronized void shutdown() {
        if (!started) {
            return;
        }
        started = false;
        Context context = service.getApplicationContext();
        try {
            context.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            DebugLogger.warn("Connectivity receiver not registered");
        }
        ContactsObserver.unregisterObserver(context, contactsObserver);
        ApiFacade.setPushData(licenseChecker);
        ApiFacade.setPushData(this);
        stateMachine.stop();
    }

    /** The binder handed to the UI on bind. */
    public IBinder getObserver() {
        return observer;
    }

    public void onAlarmFired(AlarmScheduler.AlarmType type) {
        if (stateMachine != null && type != AlarmScheduler.AlarmType.none) {
            stateMachine.sendRequest(new AlarmEvent(type));
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        stateMachine.sendRequest(event);
    }

    // ConnectivityReceiver.ConnectivityListener

    @Override
    public void onConnectivityChanged(boolean connected, boolean failOver) {
        stateMachine.sendRequest(new ConnectivityChange(connected, failOver));
    }

    // LicenseChecker.LicenseListener: a refused licence logs the account out (LicenseDisabled).

    @Override
    public void recordCheckTime(long timestampMs) {
        AppPreferences.setLicenseCheckTimestamp(timestampMs);
    }

    @Override
    public long getLastCheckTime() {
        return AppPreferences.getLastLicenseCheckMs();
    }

    @Override
    public long getIntervalSeconds() {
        return AppPreferences.getLicenseCheckIntervalSeconds();
    }

    @Override
    public boolean isRemoteBackend() {
        return AppPreferences.isRemoteBackend();
    }

    @Override
    public void onLicenseInvalid() {
        stateMachine.sendRequest(new Events.LicenseDisabled());
    }

    // CommService

    @Override
    public void getSessionState() {
        ApiFacade.getService().logoutKeepingRedirect(true);
    }

    @Override
    public void logout(boolean keepRedirect) {
        ApiFacade.getService().logoutKeepingRedirect(keepRedirect);
    }

    @Override
    public void notifyTaskProgress(TaskProgressData taskProgressData) {
        notifier.onTaskProgress(taskProgressData);
    }

    @Override
    public void onOnline(boolean phoneMatching, boolean emailMatching) {
        if (phoneMatching && (shouldCheckPhones || needsSync)) {
            if (contactsObserver.startPhoneBookSync()) {
                shouldCheckPhones = false;
                needsSync = false;
            }
        }
    }

    @Override
    public void onSessionReady() {
        contactsObserver.startPhoneBookSync();
    }

    @Override
    public void setShouldCheckPhones(boolean check) {
        shouldCheckPhones = check;
    }

    @Override
    public void markRead(String messageId) {
        ApiFacade.discardMessage(messageId);
    }

    @Override
    public long sendEvent(PhpEvent event) {
        return ApiFacade.getService().sendEvent(event);
    }

    @Override
    public void setNeedsSync(boolean needsSync) {
        this.needsSync = needsSync;
    }

    @Override
    public void onOffline() {
        DebugLogger.debug("Offline, logging in");
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void login(Credentials credentials) {
        // the channel id the location reports name the channel by (LocationService's CHANNEL_ID_STRING)
        String deviceId = DeviceIdHelper.getBestAvailableId(credentials.email, AppConfig.getPlatformTag());
        try {
            ApiFacade.getService().loginWithRedirect(credentials.email, credentials.passwordHash,
                    AppConfig.getVersionCode(), AppConfig.getPlatformTag(), AppPreferences.getLanguageApp(),
                    credentials.deviceToken, deviceId, null, credentials.token, credentials.activationCode,
                    false, AppPreferences.getServerRedirectData(), DeviceInfo.getDeviceDescription(),
                    AppPreferences.getDoubleFactorKey(), null);
        } catch (Exception e) {
            DebugLogger.error("Login failed: " + e.getMessage());
        }
    }

    /** What the binder reports about the connection. */
    private final ConnectionApi connectionApi = new ConnectionApi() {
        @Override
        public List<ConnectEndpoint> getEndpoints() {
            List<ConnectEndpoint> endpoints = new ArrayList<>();
            List<HostAddress> hosts = ApiFacade.getChatItems();
            if (hosts != null) {
                for (HostAddress host : hosts) {
                    endpoints.add(new ConnectEndpoint(host.getHost(), host.getName(), host.getPort()));
                }
            }
            return endpoints;
        }

        @Override
        public long sendMessage(PhpEvent msg) {
            return sendEvent(msg);
        }

        @Override
        public int login(Credentials credentials) {
            RenlenixServiceImpl.this.login(credentials);
            return 0;
        }

        @Override
        public int setAutoReconnect(boolean enable) {
            return 0;
        }

        @Override
        public int getStatus() {
            return stateMachine.getConnectionStatus();
        }

        @Override
        public int getRetryCount() {
            return 0;
        }
    };
}
