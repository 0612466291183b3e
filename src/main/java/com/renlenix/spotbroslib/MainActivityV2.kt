/*
 * Main tabbed screen that keeps four fragments (chats, calls, drive, settings) in one container
 * and shows one at a time by showing it and hiding the other three, driven by a bottom navigation
 * bar. initContent inflates the binding, obtains MainViewModel and registers preference and API
 * listeners, then init() wires LiveData observers, push token registration, intent routing,
 * permission prompts, shortcuts and the location service. onPostCreate then reuses or adds the
 * four fragments by tag and switches to the checked tab, so switchFragment must not run before
 * that. Server notifications arrive through onResultsLoaded, are posted to the main looper and
 * handled in handleServerEvent. Most of them become viewModel.notifyFragment calls with EVENT_*
 * codes; account problems open LoginActivity with a Show*Dialog flag or show a dialog in place.
 */
package com.renlenix.spotbroslib

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController

import app.call.EventConstants.EventType
import app.api.contract.Event
import app.model.AttachmentFile
import app.model.AttachmentInfo3
import app.model.MediaInfo2
import app.model.CloudAttachment
import app.model.MediaMetadata
import json.buffer.JsonBuffer
import app.chat.model.AccountSettings
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import app.auth.PushSettingsFragment
import app.auth.dialog.InputDialogFragment
import app.mime.MediaStorage
import app.viewmodel.MainViewModel

import com.renlenix.application.PermissionListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renlenix.application.FCMHandler
import com.renlenix.application.PermissionRequester
import com.renlenix.application.SmsReceiver
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.BaseActivity2
import com.renlenix.base.ChatSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.database.AppPreferences
import com.renlenix.database.entities.ChatMessage
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.binding.ActivityMainBinding
import com.renlenix.spotbroslib.config.AppConfig
import com.renlenix.spotbroslib.player.VideoPlayer
import com.renlenix.spotbroslib.recording.MessageStyle
import com.renlenix.spotbroslib.ui.calls.CallsFragment
import com.renlenix.spotbroslib.ui.chats.ChatsFragmentV2
import com.renlenix.spotbroslib.ui.drive.DriveFragment
import com.renlenix.spotbroslib.ui.settings.SettingsFragment
import com.renlenix.utils.CommandProcessor
import com.renlenix.utils.DeviceIdHelper
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.InAppRatingService
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TermsUtils
import com.renlenix.utils.TextUtils2
import com.renlenix.utils.WindowUtils

import java.util.Locale

import org.jitsi.meet.sdk.JitsiMeetActivityInterface

/**
 * Besides the base activity, it listens for shared preference changes and receives the battery and
 * data saver settings callbacks declared by the settings listener interface.
 */
class MainActivityV2 : BaseActivity2(), PushSettingsFragment.BatterySettingsListener, JitsiMeetActivityInterface,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Nullable because onDestroy sets it to null; every use goes through a safe call, so anything
     * that runs after destruction silently does nothing.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Activity-scoped view model that carries every message to the fragments through
     * notifyFragment; onDestroy nulls it, after which those calls become no-ops.
     */
    private var viewModel: MainViewModel? = null
    /**
     * The four fragment references are filled in onPostCreate, either from the fragment manager by
     * tag after a recreation or from newInstance; switchFragment dereferences all four with !!, so
     * all must be set first.
     */
    private var chatsFragment: ChatsFragmentV2? = null
    private var callsFragment: CallsFragment? = null
    private var driveFragment: DriveFragment? = null
    private var settingsFragment: SettingsFragment? = null
    private var sharedPreferences: SharedPreferences? = null
    private var navController: NavController? = null
    private var navView: BottomNavigationView? = null
    /**
     * Set to true in onPause and back to false in onResumeFragments.
     */
    private var stateAlreadySaved = false
    /**
     * Assigned only through setPlayer.
     */
    private var player: VideoPlayer? = null
    /**
     * Company policy cached by initNavigation; when it is still null, onPostCreate retries the
     * read and uses it to show or hide the calls tab.
     */
    private var storedPolicy: AccountSettings? = null
    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main looper and everything posted through it runs on the UI thread.
     */
    private val handler: Handler = Handler()

    /**
     * Each constant names one tab; the same value picks the fragment in switchFragment and the
     * receiving fragment in viewModel.notifyFragment.
     */
    enum class FragmentName {
        Chats, Calls, Drive, Settings
    }


    // <-- Implement SharedPreferences.OnSharedPreferenceChangeListener
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only changes to the location sharing key matter; for it the chats list is refreshed with
        // EVENT_22 and a null payload, and every other key is ignored.
        if (key == "get_share_time_location") {
            viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
        }
    }

    /**
     * Non-cancelable dialog whose only button closes it; any exception from show() is printed and
     * swallowed, so the caller continues either way.
     */
    private fun showServiceMaintenanceDialog(context: Context, message: String) {
        AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.btn_accept)
            ) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setOnDismissListener { dialog: DialogInterface -> dialog.dismiss() }
                try {
                    show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Non-cancelable dialog whose accept button sends the user to the store listing of this
     * package; the dialog offers no way to carry on in the app.
     */
    private fun showClientTooOldDialog(context: Context) {
        AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
            .setMessage(getString(R.string.msg_error_client_to_old))
            .setPositiveButton(
                getString(R.string.btn_accept)
            ) { dialogInterface: DialogInterface, i: Int ->
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=" + RenlenixApplication.getAppContext().packageName
                            )
                        )
                    )
                } catch (unused: ActivityNotFoundException) {
                    // Reached only when no installed app handles the market: scheme; it opens the
                    // web address kept in R.string.store_url instead.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                RenlenixApplication.getAppContext().getString(
                                    R.string.store_url
                                )
                            )
                        )
                    )
                }
            }
            .setCancelable(false)
            .create()
            .apply {
                setOnDismissListener { dialogInterface: DialogInterface ->
                    dialogInterface.dismiss()
                }
                try {
                    show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setMessage(getString(R.string.msg_error_client_to_old))
            }
    }

    /**
     * The order matters: the language is stored first so restartAppIfLanguageChanged in onDestroy
     * has a value to compare against, navigation is wired before observers can switch tabs, and
     * the location permission check runs before checkAndStartLocationService so a cleared share
     * time stops the service from being scheduled.
     */
    private fun init() {
        // Página de inicio
        val locale = Locale.getDefault()
        val onlyLanguage = locale.language
        // Stores only the upper-case language code; a default locale of es-ES gives "es", so "ES"
        // is saved.
        AppPreferences.setLanguageApp(onlyLanguage.uppercase(locale))
        initNavigation()
        // Icon tint comes from WindowUtils, so the colours follow whatever that helper returns for
        // this activity.
        binding?.navView?.itemIconTintList = WindowUtils.getNavIconColor(this)

        // Eventos procesados desde el ViewModel
        observeIncomingEvents()
        // All four observers are bound to this activity's lifecycle, so their callbacks only
        // arrive while it is at least started.
        observeDialogMessage()
        observeCallLogs()
        observeLoginRequired()
        loadInitialData()

        // Registro para obtención del TOKEN FCM
        activityBase.getNotifier().attach(this)
        // Passing true forces push messaging on even if the user had it disabled, then checks the
        // token against the stored one.
        setupFcm(true)

        // comprobamos si el ahorro de datos está activado (Android N+)
        checkDataSaverStatus()

        // Procesar intent de creación de la actividad
        handleIntent(intent, true)

        // Preguntar por el permiso de Lectura de contactos
        checkContactsIfNeeded()

        // Comprobar si Google Play Services está disponible
        checkGooglePlayServices()

        // Configurar accesos directos (Android 7.1+)
        setupShortcuts()

        // Recordar al usuario que tiene las notificaciones desactivadas
        try {
            // Shows the reminder only when the session database is flagged as deactivated; any
            // exception from the lookup or the reminder is printed and init carries on.
            if (AppSessionManager
                    .getInstance()
                    .database
                    .isDeactivated
            ) {
                showNotificationsDisabledReminder()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Enviamos a parar el servicio de localización si se
        // detecta que no tiene el permiso de ubicación
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without fine location permission the share time is set to an empty string, which
            // also makes checkAndStartLocationService skip scheduling at the end of init.
            AppPreferences.setShareTimeLocation("")
            // The stop request is only sent when the service is currently running.
            if (LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                val intent = Intent(this, LocationService::class.java)
                intent.action = "STOP_FOREGROUND_SERVICE"
                stopService(intent)
            }
        }

        // cargar mensajes pendientes del servidor (si los hay)
        viewModel?.loadPendingMessages()

        // setup messageStyle
        MessageStyle.initialize(MediaStorage.getAudioCacheDir(), 250)

        // notify fragment chats
        viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)

        // notify fragment settings
        viewModel?.notifyFragment(FragmentName.Settings, EVENT_SETTINGS_34, EVENT_SETTINGS_20)
        checkAndStartLocationService()
    }

    /**
     * Menu taps are routed to onNavItemSelected; when a policy is stored, the calls item is
     * visible only if isPhoneService is true, and with no policy the menu stays as inflated until
     * onPostCreate retries.
     */
    private fun initNavigation() {
        binding?.navView?.setOnItemSelectedListener { item -> onNavItemSelected(item) }
        val policy = AppPreferences.getCompanyPolicy()
        storedPolicy = policy
        if (policy != null) {
            binding?.navView?.menu?.findItem(R.id.navigation_calls)?.isVisible = policy.isPhoneService
        }
    }

    /**
     * Schedules the service only when all three hold: both location permissions granted, a
     * non-empty share time stored, and LocationService not already running.
     */
    private fun checkAndStartLocationService() {
        // comprobar permisos de ubicación (precisa y aproximada)
        val hasFine = isLocationPermissionGranted(this)

        if (hasFine) {
            val shareTimeLocation = AppPreferences.getShareTimeLocation()
            // A null or empty share time means location sharing is off, so nothing is started.
            if (shareTimeLocation != null && shareTimeLocation.isNotEmpty()) {
                val serviceRunning = LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)
                if (!serviceRunning) {
                    scheduleLocationService()
                }
            }
        }
    }


    /**
     * Starts LocationService now and also arms an exact wake-up alarm that starts it again ten
     * minutes later through the same PendingIntent. The intent carries CHANNEL_ID_STRING, built by
     * DeviceIdHelper from the current account email and the platform tag.
     */
    private fun scheduleLocationService() {
        val appSessionManager = AppSessionManager.getInstance()
        val dataBase = appSessionManager.getDatabase()

        // 1) crear intent
        val serviceIntent = Intent(this, LocationService::class.java)
        serviceIntent.action = "START_FOREGROUND_SERVICE"
        val clientType = AppConfig.getPlatformTag()
        val idMessage =
            DeviceIdHelper.getBestAvailableId(dataBase.currentAccount.email, clientType)
        serviceIntent.putExtra("CHANNEL_ID_STRING", idMessage)

        // 2) PendingIntent al servicio
        val requestCode = 0
        // Android 12 and later require every PendingIntent to state its mutability, so
        // FLAG_MUTABLE is set there; older versions get no flags.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        // From Android 8 a service started from the background must use the foreground variant and
        // then call startForeground, so the alarm target differs by version.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(this, requestCode, serviceIntent, flags)
        } else {
            PendingIntent.getService(this, requestCode, serviceIntent, flags)
        }

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // 600_000 ms is ten minutes on the elapsed realtime clock, which matches
        // ELAPSED_REALTIME_WAKEUP and keeps counting while the device sleeps.
        val triggerTime = SystemClock.elapsedRealtime() + 600_000

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later the AllowWhileIdle variant lets the alarm fire even in Doze;
            // older versions use plain setExact.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime,
                pendingIntent
            )
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
        }
        // Besides the alarm, the service is started right away with the same intent, using the
        // foreground variant on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }

    /**
     * Returns true only when both fine and coarse location are granted; a null context fails the
     * !! with a NullPointerException.
     */
    fun isLocationPermissionGranted(context: Context?): Boolean {
        val fineLocation =
            ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocation =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED
    }

    private fun reloadChats() {
        viewModel?.loadPendingMessages()
    }


    private fun requestDeviceRegistration() {
        // Asks for the call permission and hands the outcome to an AudioPermissionListener.
        PermissionRequester.requestCallPermission(this, AudioPermissionListener())
    }

    /**
     * Called by the base activity during creation; the binding must be inflated and set as content
     * before init() touches binding.navView, and the view model is taken from ViewModelProvider so
     * it survives configuration changes.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        viewModel = ViewModelProvider(this).get(
            MainViewModel::class.java
        )
        // Paired with the unregister call in onDestroy; without it onSharedPreferenceChanged would
        // never fire.
        AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener(this)
        // Paired with unregisterListener in onDestroy, so the API stops calling into this instance
        // once it is destroyed.
        AppSessionManager.getInstance().getApi().registerListener(this)
        setStatusAndNavigationBar()
        // A launch without extras skips the check; only an EXTRA_SHOW_TERMS value of true prompts
        // to enable notifications before init runs.
        if (getIntent().getExtras() != null) {
            val show = getIntent().getExtras()!!
                .getBoolean(
                    TermsUtils.EXTRA_SHOW_TERMS,
                    false
                )
            if (show) askActivateNotifications() // Activar las notificaciones
        }
        init()
    }

    private fun checkGooglePlayServices() {
        // 0 is the success result of GoogleApiAvailability; any other result asks the library to
        // resolve it, which may show its own UI. This also runs on every onResume.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
        }
    }

    /**
     * Shows the disabled-notifications message at most once per hour, using a timestamp kept in
     * this activity's private preferences. With no stored time the default 0 makes the gap huge,
     * so it shows; if it was shown 30 minutes ago the gap is 1_800_000 ms, below 3_600_000, so it
     * is skipped.
     */
    private fun showNotificationsDisabledReminder() {
        try {
            if (!areNotificationsEnabled(this)) { // Han desactivado todas las notificaciones!
                val sharedPref = getPreferences(MODE_PRIVATE)
                val lastOccurrenceTime =
                    sharedPref.getLong(TIME_LAST_NOTIFICATIONS_DISABLED_MESSAGE_KEY, 0)
                val now = System.currentTimeMillis()
                if (now - lastOccurrenceTime > 60 * 60 * 1000) { // si ha expirado el límite
                    // mandamos al usuario a los ajustes de notificaciones
                    showNotificationsDisabledMessage(sharedPref, now)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every onResume. The app icon badge is on when any of the newsfeed, chats or request
     * badges is enabled, so with all three false it is cleared even if the calls badge is on; the
     * calls badge is set on its own from its flag.
     */
    private fun applyNotificationSettings() {
        // establecer alerta en icono
        val newsfeedBadgeEnabled = AppPreferences.isNewsfeedBadgeEnabled()
        val chatsBadgeEnabled = AppPreferences.isChatsBadgeEnabled()
        val requestsBadgeEnabled = AppPreferences.isNotificationsRequestBadgeEnabled()
        val callsBadgeEnabled = AppPreferences.isCallsBadgeEnabled()

        if (!newsfeedBadgeEnabled && !chatsBadgeEnabled && !requestsBadgeEnabled) {
            // Borrar el badge del icono
            WindowUtils.setAppBadge(this, false)
        } else {
            // Poner el badge en el icono
            WindowUtils.setAppBadge(this, true)
        }
        // Tratar el badge del icono de las llamadas
        if (callsBadgeEnabled) WindowUtils.setCallsBadge(this, true)
        else WindowUtils.setCallsBadge(this, false)
    }

    private fun loadInitialData() {
        viewModel?.loadInitialData()
    }

    /**
     * Sets API version 1 both in stored preferences and on the live API, enables debug mode,
     * re-runs AppConfig setup and resets command preferences before applying the stored ones
     * again. openUpdatePhone calls it only when the stored version is not already 1.
     */
    private fun logoutAndClearData() { // Poner en preferencias que es versión 1 de la API
        AppPreferences.setApiVersion(1)

        RenlenixApplication.enableDebugMode()
        AppConfig.initialize()
        CommandProcessor.resetPreferences()
        CommandProcessor.applyStoredPreferences()
        activityBase.getApi().setApiVersion(1)
    }

    private fun setStatusAndNavigationBar() {
        val window = window
        // The status bar uses the theme's primary dark colour and the navigation bar
        // R.color.white, both set through WindowUtils.
        WindowUtils.setStatusAndNavigationBar(
            window,
            this,
            ThemeHelper.getPrimaryDarkColor(this),
            R.color.white
        )
    }

    /**
     * ShortcutManager exists only from Android 7.1, so older devices get no shortcuts. Two dynamic
     * shortcuts, ids "id1" and "id2", both open GroupOrBroadcastListActivity and differ only in
     * create_group_or_broadcast_list, 1 for the broadcast list and 0 for the group; any exception
     * is printed and the shortcuts are skipped.
     */
    private fun setupShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                val manager =
                    getSystemService(ShortcutManager::class.java)

                // Lanzar actividad de creación de lista de difusión desde acceso directo
                val intentCreateDistributionList = Intent(
                    this,
                    GroupOrBroadcastListActivity::class.java
                )
                intentCreateDistributionList
                    .setAction(Intent.ACTION_VIEW)
                // CLEAR_TOP makes the launch return to an existing GroupOrBroadcastListActivity in
                // the task instead of stacking a new one on top.
                intentCreateDistributionList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentCreateDistributionList.putExtra(
                    "create_group_or_broadcast_list",
                    1
                )
                intentCreateDistributionList.putExtra(
                    "action_activity_create_or_edit",
                    1
                )
                val shorcutCreateDistributionList = ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(
                        getString(
                            R.string.distribution_list_name
                        )
                    )
                    .setLongLabel(
                        getString(
                            R.string.group_create_mode_distribution_list
                        )
                    )
                    .setIcon(
                        Icon.createWithResource(
                            this,
                            R.drawable.sb_ic_mycloud_share_off
                        )
                    )
                    .setIntent(intentCreateDistributionList)
                    .build()

                // Lanzar actividad de creación de grupo desde acceso directo
                val intentCreateGroup = Intent(
                    this,
                    GroupOrBroadcastListActivity::class.java
                )
                intentCreateGroup.setAction(Intent.ACTION_VIEW)
                intentCreateGroup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentCreateGroup.putExtra(
                    "create_group_or_broadcast_list",
                    0
                )
                intentCreateGroup.putExtra(
                    "action_activity_create_or_edit",
                    1
                )
                val shorcutCreateGroup = ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(getString(R.string.create_spot))
                    .setLongLabel(
                        getString(
                            R.string.group_create_mode_normal
                        )
                    )
                    .setIcon(
                        Icon.createWithResource(
                            this,
                            R.drawable.sb_ic_profile_contacts
                        )
                    )
                    .setIntent(intentCreateGroup)
                    .build()

                // setDynamicShortcuts replaces the whole dynamic list, so repeated calls on each
                // init keep exactly these two shortcuts.
                manager!!.setDynamicShortcuts(
                    listOf(shorcutCreateDistributionList, shorcutCreateGroup)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only on a metered network and Android 7 or later is the background restriction read. When
     * Data Saver is on, a dialog asking to exempt the app is shown once per install; its button
     * click comes back through onInputDialogClick with REQUEST_CODE_DATA_SAVER.
     */
    private fun checkDataSaverStatus() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.isActiveNetworkMetered()) { // El usuario está en la red de un ISP / Operador
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                when (cm.getRestrictBackgroundStatus()) {
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> {
                        DebugLogger.d("Data Saver Enabled")

                        // Mandar pedir que desactiven el DataSaver para esta APP en los ajustes del sistema
                        val packageName = packageName
                        DebugLogger.d("package:$packageName")

                        // Comprobar si ya se ha mostrado el mensaje
                        val defaultSharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext())
                        // The flag defaults to true and is flipped to false before the dialog is
                        // shown, so even a dismissed dialog is never offered again.
                        val isDeniedSaveDataPermission = defaultSharedPreferences.getBoolean(
                            "DENIED_SAVE_DATA_PERMISION",
                            true
                        )
                        if (isDeniedSaveDataPermission) {
                            PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).edit()
                                .putBoolean(
                                    "DENIED_SAVE_DATA_PERMISION",
                                    false
                                ).apply()
                            // Mostrar diálogo explicando que debe desactivar el Ahorro de Datos y lanzar el Intent correspondiente
                            val dialogFragment =
                                InputDialogFragment.newInstanceWithOptions(
                                    REQUEST_CODE_DATA_SAVER,
                                    null,
                                    getString(R.string.data_saver_permission),
                                    3,
                                    getString(R.string.settings),
                                    true
                                )
                            dialogFragment.show(
                                supportFragmentManager,
                                "InputDialogFragment"
                            )
                        }
                    }

                    // The disabled and whitelisted states only log; nothing is asked of the user.
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> DebugLogger.d("Data Saver Disabled")
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> DebugLogger.d("Data Saver Whitelisted")
                }
            }
        }
    }

    /**
     * Returns at once when push is disabled and not forced; forcing enables it first. The fetched
     * token is sent to the server only when it differs from the one in the session database:
     * stored "A" and fetched "A" does nothing, fetched "B" triggers sendRegistrationToServer.
     */
    private fun setupFcm(forceEnableFCM: Boolean) {
        // Ver si el usuario tiene activadas las notificaciones push
        DebugLogger.d("FCM: forceEnableFCM: $forceEnableFCM")
        if (!FCMHandler.isFcmEnabled() && forceEnableFCM == false) return
        if (!FCMHandler.isFcmEnabled()) {
            FCMHandler.enableFCM()
        }
        FCMHandler.fetchToken(
            object : FCMHandler.TokenCallback {
                override fun onSuccess(pDeviceToken: String) {
                    // Si el token ha cambiado hay que actualizarlo
                    val dbDeviceToken =
                        AppSessionManager.getInstance().database.token
                    DebugLogger.d("FCM: token received")
                    if (pDeviceToken != dbDeviceToken) {
                        FCMHandler.sendRegistrationToServer(
                            pDeviceToken,
                            this@MainActivityV2,
                            activityBase.getDatabase(),
                            activityBase.getApi()
                        )
                    }
                }

                // Token failures are ignored, so registration is simply tried again on the next
                // init.
                override fun onFailure(pReason: Exception) {}
            })
    }

    // Implementación de la interfaz BatterySettingsListener
    @RequiresApi(Build.VERSION_CODES.M)
    override fun openBatterySettings() {
        val intent = Intent()
        val packageName = getPackageName()
        intent.action =
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * Opens the per-app Data Saver exemption screen; its only caller in this class is
     * onInputDialogClick, and that dialog is created only on the Android 7 and later branch of
     * checkDataSaverStatus.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun openDataSaverSettings() {
        val packageName = getPackageName()
        startActivity(
            Intent(
                Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                Uri.parse("package:$packageName")
            )
        )
    }

    /**
     * Forwards the call extras to NewCallActivity only when the mode equals the incoming ordinal;
     * a missing mode defaults to -1 and never matches, and a missing call version defaults to 1.
     */
    private fun openNewCallFromIntent(intent: Intent) {
        val newCallActivityIntent = Intent(this@MainActivityV2, NewCallActivity::class.java)
        val sbCode = intent.getStringExtra("intent.extra.SB_CODE")
        val callId = intent.getStringExtra("intent.extra.CALL_ID")
        val token = intent.getStringExtra("intent.extra.TOKEN")
        val mode = intent.getIntExtra("intent.extra.MODE", -1)
        val callVersion = intent.getIntExtra("intent.extra.CALL_VERSION", 1)
        val incomingRingData = intent.getStringExtra("intent.extra.INCOMING_RING_DATA")
        val acceptedCall = intent.getBooleanExtra("intent.extra.ACCEPTED_CALL", false)
        val rejectedCall = intent.getBooleanExtra("intent.extra.REJECTED_CALL", false)

        if (mode == NewCallActivity.CallMode.incoming.ordinal) {
            newCallActivityIntent.putExtra("intent.extra.SB_CODE", sbCode)
            newCallActivityIntent.putExtra("intent.extra.CALL_ID", callId)
            newCallActivityIntent.putExtra("intent.extra.TOKEN", token)
            newCallActivityIntent.putExtra("intent.extra.MODE", mode)
            newCallActivityIntent.putExtra("intent.extra.CALL_VERSION", callVersion)
            newCallActivityIntent.putExtra("intent.extra.INCOMING_RING_DATA", incomingRingData)
            newCallActivityIntent.putExtra("intent.extra.ACCEPTED_CALL", acceptedCall)
            newCallActivityIntent.putExtra("intent.extra.REJECTED_CALL", rejectedCall)
            // CLEAR_TOP with SINGLE_TOP reuses an existing NewCallActivity on top of the task,
            // which then receives the intent through onNewIntent instead of a new instance.
            newCallActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(newCallActivityIntent)
        }
    }

    /**
     * Expects at least two entries: index 0 is the API key passed on to UpdateYourPhoneActivity
     * and index 1 is stored as the credentials token. For ["k", "t"] the token "t" is saved and
     * the activity opens with "k"; a single-entry list does nothing, and null throws at the !!.
     */
    private fun openUpdatePhone(apiKeyFromSrv: List<String>?) {
        if (apiKeyFromSrv!!.size > 1) {
            val apiKey = apiKeyFromSrv[0]
            AppSessionManager.getInstance().database.setCredentialsTk(apiKeyFromSrv[1])
            if (!AppPreferences.isApiVersionOne()) {
                logoutAndClearData()
            }
            val intent = Intent(this, UpdateYourPhoneActivity::class.java)
            intent.putExtra("type", EditMyProfileActivity.TypeEditText.Update_phone)
            intent.putExtra(
                UpdateYourPhoneActivity.INTENT_GOING_FROM,
                "main"
            )
            intent.putExtra(UpdateYourPhoneActivity.INTENT_APIKEY_FROM, apiKey)
            // The request code EVENT_SETTINGS_20 is what onActivityResult matches when the phone
            // update finishes.
            startActivityForResult(intent, EVENT_SETTINGS_20)
        }
    }

    private fun showSessionLoginDialog(
        apiKeyFromSrv: List<String>?
    ) {
        // The entered PIN goes to logoutToLogin, which stores it and asks the API to reconnect.
        LoginActivity.showTwoFactorDialogFromParams(
            this, apiKeyFromSrv,
            { pin2factor: String? ->
                this.logoutToLogin(
                    pin2factor
                )
            },
            false
        )
    }

    /**
     * Chooses the code shown in the pending two-factor dialog: "unknown" by default, the first
     * entry when it parses to a number of 0 or more, the raw entry when it is not numeric. So "42"
     * gives "42", "-1" keeps "unknown" and "abc" gives "abc"; a null first entry fails the !!, is
     * caught, and the code becomes null.
     */
    private fun showServerMessageLogin(
        apiKeyFromSrv: List<String>?
    ) {
        var code: String? =
            "unknown" // valor por defecto en caso de no traerse ninguno desde el servidor

        if (apiKeyFromSrv != null && apiKeyFromSrv.size > 0) {
            val codeFromSrv = apiKeyFromSrv[0]
            try {
                val iCodeFromSrv = codeFromSrv!!.toInt()
                if (iCodeFromSrv >= 0) code = codeFromSrv
            } catch (e: Exception) {
                code = codeFromSrv
            }
        }

        LoginActivity.showPendingTwoFactorDialog(
            this, code,
            { pin2factor: String? ->
                this.logoutToLoginPhone(
                    pin2factor
                )
            },
            false
        )
    }

    /**
     * Identical to logoutToLogin: drops the SMS listener, stores the PIN as the double-factor key,
     * then asks the API to reconnect with false.
     */
    private fun logoutToLoginPhone(pin: String?) {
        SmsReceiver.setListener(null)
        AppPreferences.setDoubleFactorKey(pin)
        activityBase.getApi().requestReconnect(false)
    }

    private fun logoutToLogin(pin: String?) {
        SmsReceiver.setListener(null)
        AppPreferences.setDoubleFactorKey(pin)
        activityBase.getApi().requestReconnect(false)
    }

    /**
     * Handles two independent parts of the intent. A login request picks a Show*Dialog flag from
     * the reason and relaunches LoginActivity; the too-old client, maintenance and two-factor
     * codes are handled in place and return. When LoginActivity is launched, execution still goes
     * on to the action checks below.
     */
    private fun handleIntent(intent: Intent?, firstCall: Boolean) {
        val hasLoginActivity = intent!!.hasExtra(EXTRA_SHOW_LOGIN_ACTIVITY)
        if (hasLoginActivity) {
            // mostrar diálogo
            val reason = intent.getIntExtra(EXTRA_SHOW_LOGIN_REASON, REASON_PWD_CHANGED)
            val intentTemp = Intent(this, LoginActivity::class.java)

            val stringArrayList: ArrayList<String>?
            if (intent.hasExtra(EXTRA_SHOW_LOGIN_PARAMS)) {
                stringArrayList = intent.getStringArrayListExtra(EXTRA_SHOW_LOGIN_PARAMS)
            } else stringArrayList = null

            // The server parameters are forwarded to LoginActivity as "InputParameters" only when
            // present.
            if (stringArrayList != null) intentTemp.putStringArrayListExtra(
                "InputParameters",
                stringArrayList
            )

            when (reason) {
                REASON_PWD_CHANGED -> intentTemp.putExtra(
                    "ShowPwdChangedDialog",
                    true
                )
                REASON_ACTIVATION_CODE -> intentTemp.putExtra(
                    "ShowActivationCodeDialog",
                    true
                )
                REASON_ACCOUNT_DISABLED -> intentTemp.putExtra(
                    "ShowAccountDisabledDialog",
                    true
                )
                REASON_DOMAIN_NOT_WHITELISTED -> intentTemp.putExtra(
                    "ShowDomainNotWhitelistedDialog",
                    true
                )
                REASON_CLIENT_TOO_OLD -> {
                    showClientTooOldDialog(this)
                    // retornar aquí porque no hay que lanzar LoginActivity
                    return
                }
                REASON_USER_BLOCKED -> intentTemp.putExtra("ShowUserBlockedDialog", true)
                REASON_SERVICE_MAINTENANCE -> {
                    // Mostrar diálogo de "mantenimiento" sin lanzar LoginActivity
                    showServiceMaintenanceDialog(
                        this,
                        getString(R.string.msg_error_service_maintenance)
                    )
                    return
                }
                REASON_DEVICE_BANNED -> intentTemp.putExtra("ShowDeviceBanedDialog", true)
                REASON_INVALID_LICENSE -> intentTemp.putExtra("ShowInvalidLicenseDialog", true)
                REASON_MAX_ATTEMPTS -> intentTemp.putExtra(
                    "ShowAccountBlockedDueToMaxAttemptsDialog",
                    true
                )
                REASON_WRONG_PASSWORD_ATTEMPTS -> intentTemp.putExtra(
                    "ShowWrongPasswordWithAttemptsDialog",
                    true
                )
                REASON_CHANNEL_LIMIT -> intentTemp.putExtra("ShowChannelLimitDialog", true)
                REASON_GENERIC_LOGOUT_ERROR -> intentTemp.putExtra(
                    "ShowGenericLogoutErrorDialog",
                    true
                )
                REASON_MORON_REDIRECTION -> intentTemp.putExtra(
                    "ShowMoronRedirectionDialog",
                    true
                )

                // Codes 14 to 16 share the value range with the REASON_* constants, so
                // EXTRA_SHOW_LOGIN_REASON can carry them too; each is handled without leaving this
                // screen.
                EVENT_TWO_FACTOR_CODE_SENT -> {
                    openUpdatePhone(stringArrayList)
                    return
                }

                EVENT_TWO_FACTOR_CODE_INVALID -> {
                    showSessionLoginDialog(stringArrayList)
                    return
                }

                EVENT_16 -> {
                    showServerMessageLogin(stringArrayList)
                    return
                }

                else -> {}
            }
            // For an unknown reason no flag is added, yet this activity still finishes and
            // LoginActivity opens.
            finish()
            startActivity(intentTemp)
        }

        // An intent with no action, such as the one openChatFromIntent sets, stops here.
        if (intent.action == null) {
            return
        }
        // Share-to-chat requests arrive with this custom action and are sent on to ChatActivity.
        if (intent.action == "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH") {
            openChatFromIntent(intent)
        }
        // ACTION_CONFERENCE is the Jitsi Meet conference action, routed to NewCallActivity.
        if (intent.action == ACTION_CONFERENCE) {
            openNewCallFromIntent(intent)
        }
    }

    /**
     * The contacts prompt is offered only when a company policy exists and it matches contacts by
     * email or by phone.
     */
    private fun checkContactsIfNeeded() {
        // obtener la política de la compañía
        val storedPolicy = AppPreferences.getCompanyPolicy()
        if (storedPolicy != null) {
            val matchingEmail = storedPolicy.isEmailMatching
            val matchingPhone = storedPolicy.isPhoneMatching

            // pedir el permiso del lector de contactos
            if (matchingEmail || matchingPhone) {
                checkContactsPermission()
            }
        }
    }

    /**
     * One-time explanation before asking for READ_CONTACTS: the flag defaults to true and is set
     * to false before the dialog shows, so it appears once per install and never when the
     * permission is already granted. The system request happens only if the user accepts.
     */
    private fun checkContactsPermission() {
        // Comprobar si ya se ha mostrado el mensaje
        val defaultSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext())
        val isDeniedContactsPermission = defaultSharedPreferences.getBoolean(
            DENIED_CONTACT_PERMISSION_KEY,
            true
        )

        val permissionGranted = (ContextCompat.checkSelfPermission(
            RenlenixApplication.getAppContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED)
        if (isDeniedContactsPermission && !permissionGranted) { // configurar false para que no vuelva a mostrarse
            PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).edit()
                .putBoolean(
                    DENIED_CONTACT_PERMISSION_KEY,
                    false
                ).apply()
            val builder =
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            builder.setMessage(
                getString(
                    R.string.only_contacts_permission,
                    getString(R.string.app_name),
                    getString(R.string.app_name),
                    getString(R.string.app_name)
                )
            )
                .setTitle(
                    getString(
                        R.string.only_contacts_permission_title
                    )
                )
                .setPositiveButton(
                    getString(
                        R.string.btn_accept
                    )
                ) { dialog: DialogInterface?, i: Int ->
                    requestContactsPermissionClick(
                        dialog,
                        i
                    )
                }
                .setNegativeButton(android.R.string.cancel, null).setCancelable(false).create()
                .show()
        }
    }

    /**
     * The grant callback is empty, so the outcome of the contacts request does not change anything
     * on this screen.
     */
    private fun requestContactsPermissionClick(d: DialogInterface?, which: Int) {
        PermissionRequester.requestReadContacts(
            this@MainActivityV2,
            object : PermissionRequester.OnlyContactsPermissionListener() {
                override fun onPermissionGranted() {
                    // Do nothing
                }
            })
    }

    /**
     * Brings this activity back to the top with an intent that has no action, so the onNewIntent
     * it triggers stops at the action check instead of looping. setIntent replaces the stored
     * intent, so getIntent no longer shows the attach action.
     */
    private fun openChatFromIntent(intent: Intent) {
        val intentOpenChat = Intent(this@MainActivityV2, MainActivityV2::class.java)
        intentOpenChat.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        setIntent(intentOpenChat)
        startActivity(intentOpenChat)
        // The copy keeps the original action and extras but targets ChatActivity; the sbcode and
        // conversationType extras select the conversation passed to startChatWithIntent.
        val intentAttach = Intent(intent)
        intentAttach.setClass(this, ChatActivity::class.java)
        activityBase.startChatWithIntent(
            this,
            intentAttach,
            intentAttach.getStringExtra(EXTRA_SBCODE),
            intentAttach.getStringExtra(EXTRA_CONVERSATION_TYPE)
        )
    }

    /**
     * On Android 8 and later, returns false when notifications are off for the app or any one
     * channel has IMPORTANCE_NONE; with three channels and one blocked the result is false, and
     * with no channels it is true. Older versions only check the app-level switch.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        var areNotificationsEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (!notificationManager.areNotificationsEnabled()) return false
            val channels = notificationManager.notificationChannels
            for (channel in channels) {
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    areNotificationsEnabled = false
                    break
                }
            }
        } else {
            val compat = NotificationManagerCompat.from(context)
            areNotificationsEnabled = compat.areNotificationsEnabled()
        }
        return areNotificationsEnabled
    }

    fun selectChatsTab() {
        // Only marks the chats item as checked in the menu.
        binding?.navView?.menu?.findItem(R.id.navigation_chats)?.isChecked = true
    }

    /**
     * Null after onDestroy, because it reads through the binding.
     */
    val bottomNavView: BottomNavigationView?
        get() = binding?.navView

    /**
     * Chats, Drive and Settings switch and commit at once. Calls only asks the view model to open
     * the calls; in this class the calls tab is switched to by updateCallLogs when the call-log
     * LiveData delivers a list. Returning true tells the view to mark the item selected; unknown
     * ids return false.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.navigation_chats) {
            switchFragment(FragmentName.Chats).commit()
            return true
        } else if (id == R.id.navigation_calls) {
            viewModel?.openCalls()
            return true
        } else if (id == R.id.navigation_drive) {
            switchFragment(FragmentName.Drive).commit()
            return true
        } else if (id == R.id.navigation_settings) {
            switchFragment(FragmentName.Settings).commit()
            return true
        }
        return false
    }

    /**
     * When the view model is null nothing is observed; otherwise each request error is passed to
     * handleIncomingEvent while the activity is started.
     */
    private fun observeIncomingEvents() {
        val liveData = viewModel?.getRequestError()
        if (liveData != null) liveData.observe(
            this,
            Observer<RequestErrorApiEvent?> { requestErrorApiEvent ->
                this.handleIncomingEvent(
                    requestErrorApiEvent
                )
            })
    }

    /**
     * Every login-state value goes to goToLoginIfNotLogged.
     */
    private fun observeLoginRequired() {
        val liveData = viewModel?.getLoginState()
        if (liveData != null) liveData.observe(
            this,
            Observer<Boolean?> { loginRequired ->
                this.goToLoginIfNotLogged(
                    loginRequired
                )
            })
    }

    /**
     * A non-null list leads updateCallLogs to switch to the calls tab.
     */
    private fun observeCallLogs() {
        val liveData = viewModel?.getCallLogs()
        if (liveData != null) liveData.observe(
            this,
            Observer<List<*>?> { list -> this.updateCallLogs(list) })
    }

    /**
     * Messages are consumed in handleNewCallMessage, which resets the value to null afterwards.
     */
    private fun observeDialogMessage() {
        val liveData = viewModel?.getNewCallMessage()
        if (liveData != null) liveData.observe(
            this,
            Observer<String?> { message ->
                this.handleNewCallMessage(
                    message
                )
            })
    }

    /**
     * Reads a flag kept in ChatSessionManager rather than in the activity, so it survives
     * recreation; onResumeFragments checks it on every resume.
     */
    val isForcingPasswordReset: Boolean
        get() = ChatSessionManager.isForcingPasswordReset()

    /**
     * A null value throws at the !!. LoginActivity is started, without animation, only when the
     * observed value is false, and this activity then finishes.
     */
    private fun goToLoginIfNotLogged(loginRequired: Boolean?) {
        if (!loginRequired!!) { // intent para ir a la página de Login
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        }
    }

    /**
     * The list goes to the calls fragment with EVENT_SETTINGS_33 and the calls tab is shown. The
     * LiveData is then reset to null so that observing it again after a recreation does not switch
     * tabs a second time; that null comes back here and is skipped by the check.
     */
    private fun updateCallLogs(callLogs: List<*>?) {
        if (callLogs != null) {
            viewModel?.notifyFragment(
                FragmentName.Calls,
                EVENT_SETTINGS_33, callLogs
            )
            switchFragment(FragmentName.Calls).commit()
            viewModel?.getCallLogsData()?.value = null
        }
    }

    /**
     * Prompt used when the terms extra is set; it appears only while areNotificationsEnabled
     * reports false, and its positive button opens the notification settings.
     */
    private fun askActivateNotifications() {
        if (!areNotificationsEnabled(this)) {
            AppCompatAlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setTitle(getString(R.string.attention))
                .setMessage(
                    getString(
                        R.string.last_time_notifications_disabled,
                        getString(R.string.app_name)
                    )
                )
                .setPositiveButton(
                    R.string.activate_now
                ) { dialogInterface: DialogInterface, i: Int ->
                    openNotificationSettings(
                        dialogInterface,
                        i
                    )
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    // Enviar a los ajustes de Notificaciones de esta APP en Android 8+
    private fun openNotificationSettings(d: DialogInterface?, which: Int) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NEW_TASK with EXTRA_APP_PACKAGE opens this package's notification page in system
            // settings.
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            TODO("VERSION.SDK_INT < O")
        }
        startActivity(intent)
    }

    /**
     * Passes the message to CallsFragment, tells the view model it was handled, then resets the
     * LiveData to null so the same message is not handled again; the null comes back here and is
     * ignored.
     */
    private fun handleNewCallMessage(message: String?) {
        if (message != null) {
            CallsFragment.handleCallMessage(message)
            viewModel?.onCallMessageHandled()
            viewModel?.getNewCallMessageData()?.value = null
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the settings fragment is told about configuration changes, through
        // EVENT_CONFIG_CHANGED.
        viewModel?.notifyFragment(FragmentName.Settings, EVENT_CONFIG_CHANGED, null)
    }

    /**
     * Mostrar diálogo de permiso denegado al salir de un grupo
     *
     * @param eventCode El código de evento
     */
    private fun showPermissionDeniedDialog(eventCode: Int) {
        // Only event code 285212741 shows the dialog; any other code returns without showing
        // anything.
        if (eventCode == 285212741) {
            AppCompatAlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.permission_denied_leave_group)
                .setPositiveButton(
                    android.R.string.ok
                ) { dialogInterface: DialogInterface, i: Int ->
                    onLeaveGroupDialogOk(
                        dialogInterface,
                        i
                    )
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The OK button has no handler logic; the dialog closes on the click by itself.
     */
    private fun onLeaveGroupDialogOk(dialogInterface: DialogInterface?, i: Int) {
        // Do nothing
    }

    /**
     * Consultar y procesar eventos (Incoming events)
     *
     * @param requestErrorEvent El objeto con los datos del evento procesado por el ViewModel
     */
    private fun handleIncomingEvent(requestErrorEvent: RequestErrorApiEvent?) {
        if (requestErrorEvent != null) {
            val errorCode = requestErrorEvent.errorCode
            val errorType = requestErrorEvent.title
            val errorMsg = requestErrorEvent.message
            val eventCode = requestErrorEvent.errorType
            when (eventCode) {
                536871036 -> {
                    // With error code 15 the chats fragment handles it and the LiveData value is
                    // reset to null directly; any other code shows a generic error dialog and
                    // leaves the value in place.
                    if (errorCode == 15) {
                        // mostrar dialog de confirmación de que se saldrá del grupo, y dejará éste sin administrador
                        chatsFragment?.onLastAdminLeaveSpotOptionClick()
                        viewModel?.getRequestError()?.value = null
                    } else {
                        DialogUtils.showDialog(
                            this,
                            DialogUtils.buildErrorMessage(this, errorCode, errorType, errorMsg),
                            null,
                            true
                        )
                    }
                }

                536871182 -> {
                    DialogUtils.showDialog(
                        this,
                        DialogUtils.buildErrorMessage(this, errorCode, errorType, errorMsg),
                        null,
                        true
                    )
                    // After the dialog this case clears the error through the view model rather
                    // than by setting the value.
                    viewModel?.clearRequestError() // limpiar error
                }

                // Shows the dialog but leaves the LiveData value set, so a new observer would
                // receive it again.
                536871077 -> DialogUtils.showDialog(
                    this,
                    DialogUtils.buildErrorMessage(this, errorCode, errorType, errorMsg),
                    null,
                    true
                )
            }
        }
    }

    /**
     * Same reason-to-flag mapping as handleIntent, used for server events: for example
     * AccountDisabled maps to 2 and adds "ShowAccountDisabledDialog". Any unknown reason falls
     * back to the password-changed dialog, and only the too-old client and maintenance reasons
     * return without finishing.
     */
    private fun showLoginDialogByReason(i: Int, apiKeyFromSrv: ArrayList<String>?) {
        val intent = Intent(this, LoginActivity::class.java)
        if (apiKeyFromSrv != null) intent.putStringArrayListExtra(
            "InputParameters",
            apiKeyFromSrv
        )

        when (i) {
            REASON_PWD_CHANGED -> intent.putExtra(
                "ShowPwdChangedDialog",
                true
            )
            REASON_ACTIVATION_CODE -> intent.putExtra(
                "ShowActivationCodeDialog",
                true
            )
            REASON_ACCOUNT_DISABLED -> intent.putExtra(
                "ShowAccountDisabledDialog",
                true
            )
            REASON_DOMAIN_NOT_WHITELISTED -> intent.putExtra(
                "ShowDomainNotWhitelistedDialog",
                true
            )
            REASON_CLIENT_TOO_OLD -> {
                showClientTooOldDialog(this)
                return
            }

            REASON_USER_BLOCKED -> intent.putExtra("ShowUserBlockedDialog", true)
            REASON_SERVICE_MAINTENANCE -> {
                // Mostrar diálogo de "mantenimiento" sin lanzar LoginActivity
                showServiceMaintenanceDialog(
                    this,
                    getString(R.string.msg_error_service_maintenance)
                )
                return
            }

            REASON_DEVICE_BANNED -> intent.putExtra("ShowDeviceBanedDialog", true)
            REASON_INVALID_LICENSE -> intent.putExtra("ShowInvalidLicenseDialog", true)
            REASON_MAX_ATTEMPTS -> intent.putExtra(
                "ShowAccountBlockedDueToMaxAttemptsDialog",
                true
            )
            REASON_WRONG_PASSWORD_ATTEMPTS -> intent.putExtra(
                "ShowWrongPasswordWithAttemptsDialog",
                true
            )
            REASON_CHANNEL_LIMIT -> intent.putExtra("ShowChannelLimitDialog", true)
            REASON_GENERIC_LOGOUT_ERROR -> intent.putExtra("ShowGenericLogoutErrorDialog", true)
            REASON_MORON_REDIRECTION -> intent.putExtra("ShowMoronRedirectionDialog", true)
            else -> intent.putExtra("ShowPwdChangedDialog", true)
        }
        finish()
        startActivity(intent)
    }

    /**
     * EVENT_SETTINGS_20 is the request code of the phone update started by openUpdatePhone; any
     * non-zero result code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            EVENT_SETTINGS_20 -> {
                if (resultCode != 0) DebugLogger.info("finished update phone")
            }

            // For request code 2873405 with RESULT_OK, the rating prompt appears when call_time is
            // above 30_000 ms and the app has not been rated yet: 45000 shows it, 20000 does not.
            2873405 -> {
                if (resultCode == RESULT_OK) {
                    val callTime = data?.getLongExtra("call_time", 0)
                    if (callTime != null && callTime > 30 * 1000L && !AppPreferences.isRatingApp()) {
                        InAppRatingService.getInstance(this).showRating(false)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // With an empty back stack and chats hidden, back returns to the chats tab instead of
        // leaving the app; otherwise the default behaviour runs. chatsFragment must already be set
        // by onPostCreate.
        if (supportFragmentManager.backStackEntryCount <= 0 && chatsFragment!!.isHidden) {
            switchFragment(FragmentName.Chats).commit()
            val navItem = binding?.navView?.menu?.findItem(R.id.navigation_chats)
            // Without the menu item the tab still switches, but the checked state in the bar is
            // left unchanged.
            if (navItem == null) return
            navItem.setChecked(true)
            return
        }
        super.onBackPressed()
    }

    private fun showNotificationsDisabledMessage(sharedPref: SharedPreferences, now: Long) {
        // Actualizar timestamp para evitar que el mensaje se muestre en menos de una hora
        val editor = sharedPref.edit()
        // The timestamp is written before the dialog is shown, so the one-hour limit counts from
        // when it was displayed, whatever the user then chooses.
        editor.putLong(TIME_LAST_NOTIFICATIONS_DISABLED_MESSAGE_KEY, now)
        editor.apply()

        // Mostrar mensaje
        AppCompatAlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setTitle(getString(R.string.attention))
            .setMessage(
                getString(
                    R.string.last_time_notifications_disabled,
                    getString(R.string.app_name)
                )
            )
            .setPositiveButton(
                R.string.activate_now
            ) { dialogInterface: DialogInterface, i: Int ->
                openNotificationSettingsFromMessage(
                    dialogInterface,
                    i
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // Enviar a los ajustes de Notificaciones de esta APP
    private fun openNotificationSettingsFromMessage(d: DialogInterface?, which: Int) {
        // NEW_TASK with EXTRA_APP_PACKAGE opens this package's notification settings page.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Settings.EXTRA_APP_PACKAGE, this@MainActivityV2.getPackageName())
        this@MainActivityV2.startActivity(intent)
    }

    /**
     * Once-per-install note shown before asking for RECORD_AUDIO: the flag defaults to true and is
     * cleared before showing, it is skipped when the permission is granted, and the caller's
     * listener runs when OK is pressed.
     */
    private fun showVideoConferencePermissionDialog(listener: DialogInterface.OnClickListener) {
        val isDeniedVideoConferencePermission = PreferenceManager
            .getDefaultSharedPreferences(RenlenixApplication.getAppContext())
            .getBoolean(DENIED_VIDEO_CONFERENCE_PERMISSION_KEY, true)
        val permissionGranted = (ContextCompat.checkSelfPermission(
            RenlenixApplication.getAppContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)
        if (isDeniedVideoConferencePermission && !permissionGranted) {
            PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).edit()
                .putBoolean(DENIED_VIDEO_CONFERENCE_PERMISSION_KEY, false).apply()
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(getString(R.string.video_call_permission_pre, getString(R.string.app_name)))
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false)
                .show()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        // Neither super nor setIntent is called, so getIntent keeps returning the intent the
        // activity was created with.
        handleIntent(
            intent,
            false
        ) // como ya se ha creado anteriormente, el Intent que se vuelve a procesar es el parámetro
    }

    /**
     * Unregisters the API and preference listeners, clears the notifier observer and SMS listener,
     * releases view resources, and may relaunch the app when the language changed. Binding, view
     * model and fragment references are nulled last, after which their safe calls do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityBase.getApi().unregisterListener(this)
        activityBase.getNotifier().setNotificationObserver(null)
        RenlenixUtils.releaseViewResources(this.findViewById<View>(android.R.id.content))
        SmsReceiver.setListener(null)
        restartAppIfLanguageChanged()

        // Desregistar listener
        AppPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this)

        viewModel = null
        binding = null
        chatsFragment = null
        callsFragment = null
        driveFragment = null
        settingsFragment = null
    }

    /**
     * Compares the current upper-case language with the stored one; stored "ES" and a device now
     * in "en" gives "EN", which differs, so "EN" is saved and the app's launch intent is started
     * with CLEAR_TOP and CLEAR_TASK before this activity finishes. The same language does nothing.
     */
    private fun restartAppIfLanguageChanged() {
        val locale = Locale.getDefault()
        val onlyLanguage = locale.language
        // Ha cambiado el idioma de la app, hay que reiniciarla
        if (onlyLanguage.uppercase(locale) != AppPreferences.getLanguageApp()) {
            AppPreferences.setLanguageApp(onlyLanguage.uppercase(locale))
            val mStartActivity = baseContext.packageManager
                .getLaunchIntentForPackage(
                    baseContext.packageName
                )
            mStartActivity!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mStartActivity)
            finish()
        }
    }

    /**
     * Runs after creation, once initContent and init have set up the binding and view model.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // get the policy
        if (storedPolicy == null) {
            // reintentar leerla un número limitado de veces
            val count = MAX_AWAIT_MILLIS
            // Reads the policy up to MAX_AWAIT_MILLIS (5000) times in a tight loop with no wait
            // between reads, stopping at the first non-null result.
            for (i in 0 until count) {
                if (storedPolicy != null) break
                storedPolicy = AppPreferences.getCompanyPolicy()
            }
            // mostrar u ocultar la opción de llamadas según la política
            val policy = storedPolicy
            if (policy != null) {
                val btnCalls = binding?.navView?.menu
                    ?.findItem(R.id.navigation_calls)
                btnCalls?.setVisible(policy.isPhoneService)
            }
        }

        // Recuperar o crear por primera vez el fragment ChatsFragment que contiene la lista
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(TAG_CHATS_FRAGMENT)
        if (fragment != null) chatsFragment = fragment as ChatsFragmentV2
        if (fragment == null) {
            chatsFragment = ChatsFragmentV2.newInstance()
            // commit is asynchronous, but transactions run in commit order, so these adds are
            // applied before the show and hide transaction committed below.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.nav_host_fragment_activity_main_v2, chatsFragment!!, TAG_CHATS_FRAGMENT)
                .commit()
        }

        // Recuperar o crear por primera vez el fragment CallsFragment
        fragment = supportFragmentManager.findFragmentByTag(TAG_CALLS_FRAGMENT)
        if (fragment != null) callsFragment = fragment as CallsFragment
        if (fragment == null) {
            callsFragment = CallsFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.nav_host_fragment_activity_main_v2, callsFragment!!, TAG_CALLS_FRAGMENT)
                .commit()
        }

        // Recuperar o crear por primera vez el fragment DriveFragment
        fragment = supportFragmentManager.findFragmentByTag(TAG_DRIVE_FRAGMENT)
        if (fragment != null) driveFragment = fragment as DriveFragment
        if (fragment == null) {
            driveFragment = DriveFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.nav_host_fragment_activity_main_v2, driveFragment!!, TAG_DRIVE_FRAGMENT)
                .commit()
        }

        // Recuperar o crear por primera vez el fragment SettingsFragment
        fragment = supportFragmentManager.findFragmentByTag(TAG_SETTINGS_FRAGMENT)
        if (fragment != null) settingsFragment = fragment as SettingsFragment
        if (fragment == null) {
            settingsFragment = SettingsFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.nav_host_fragment_activity_main_v2,
                    settingsFragment!!,
                    TAG_SETTINGS_FRAGMENT
                )
                .commit()
        }

        // Mostrar el fragment del elemento seleccionado en la navegación
        val navMenu = binding?.navView?.menu
        // Shows the fragment of each checked known item; any item with an unknown id switches to
        // Chats. With the four known items and Drive checked, only the Drive switch is committed.
        if (navMenu != null) {
            val menuSize = navMenu.size()
            for (i in 0 until menuSize) {
                val item = navMenu.getItem(i)
                val itemId = item.getItemId()
                if (itemId == R.id.navigation_chats) {
                    if (item.isChecked()) {
                        switchFragment(FragmentName.Chats).commit()
                    }
                } else if (itemId == R.id.navigation_calls) {
                    if (item.isChecked()) {
                        switchFragment(FragmentName.Calls).commit()
                    }
                } else if (itemId == R.id.navigation_drive) {
                    if (item.isChecked()) {
                        switchFragment(FragmentName.Drive).commit()
                    }
                } else if (itemId == R.id.navigation_settings) {
                    if (item.isChecked()) {
                        switchFragment(FragmentName.Settings).commit()
                    }
                } else {
                    switchFragment(FragmentName.Chats).commit()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks that saved state may now be written, until onResumeFragments clears it again.
        stateAlreadySaved = true
    }

    override fun onResume() {
        super.onResume()
        // The notifier is attached again on every resume, and an empty string is passed as the
        // current chat.
        activityBase.getNotifier().attach(this)
        activityBase.getNotifier().setCurrentChat("")
        checkGooglePlayServices()
        applyNotificationSettings()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Fragment state is restored here, so the forced password screen is opened from this
        // point; while the flag stays true, every resume opens UpdatePasswordActivity again.
        stateAlreadySaved = false
        if (isForcingPasswordReset) showForcePasswordChange()
    }

    fun setForcingPasswordReset(forcingPasswordReset: Boolean) {
        ChatSessionManager.setForcingPasswordReset(forcingPasswordReset)
    }

    private fun showForcePasswordChange() {
        // In test mode the message string is formatted with the number 9; otherwise the second
        // forced-reset message is used.
        val message: String = if (ApiFacade.isTestMode()) {
            getString(
                R.string.dlg_enter_new_pwd_msg_forced,
                9
            )
        } else {
            getString(R.string.dlg_enter_new_pwd_msg_forced_v2)
        }

        // Enviar al usuario a cambiar la contraseña
        val intent = Intent(this, UpdatePasswordActivity::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
    }

    fun setPlayer(player: VideoPlayer) {
        this.player = player
    }

    /**
     * super runs first on the calling thread, while the handling in this class is posted to the
     * main looper, so it runs later on the UI thread whatever thread delivered the callback.
     */
    override fun onResultsLoaded(
        notificationType: EventType?,
        eventType: Int,
        params: List<String>?
    ) {
        super.onResultsLoaded(notificationType, eventType, params)
        handler.post { handleServerEvent(notificationType, this, eventType, params) }
    }

    override fun onStart() {
        // The hook runs before super.onStart, and its body is empty.
        onStartHook()
        super.onStart()
    }

    private fun onStartHook() {
    }

    /**
     * Has no body, so the listener is never called from here.
     */
    override fun requestPermissions(
        permissions: Array<String>?,
        requestCode: Int,
        listener: PermissionListener?
    ) {
    }

    /**
     * A null callsFragment means the call log event is ignored. Error replies go to the view model,
     * whose requestError the screen shows.
     */
    @com.google.common.eventbus.Subscribe
    fun onIncomingEvent(event: Event) {
        // Every event goes to the view model first. For event type 536871244 with the calls
        // fragment present, a visible fragment gets EVENT_29 then EVENT_30, and a hidden one gets
        // EVENT_31.
        viewModel?.processIncomingEvent(event)
        if (event.eventType == 536871244) {
            if (callsFragment != null) {
                if (callsFragment!!.isVisible()) { // Si está visible
                    viewModel?.notifyFragment(FragmentName.Calls, EVENT_29, null)
                    viewModel?.notifyFragment(FragmentName.Calls, EVENT_30, null)
                } else {
                    viewModel?.notifyFragment(FragmentName.Calls, EVENT_31, null)
                }
            }
        }
    }

    /**
     * Acts only when by equals REQUEST_CODE_DATA_SAVER and the positive button was pressed,
     * opening the Data Saver settings; every other dialog or button is ignored.
     */
    fun onInputDialogClick(
        by: Int,
        input: Int,
        filename: CharSequence,
        keyValuePairs: ArrayList<String>?
    ) {
        if (by == REQUEST_CODE_DATA_SAVER && input == DialogInterface.BUTTON_POSITIVE) { // Mandar al usuario a ajustes
            openDataSaverSettings()
        }
    }

    /**
     * Pops the whole back stack first (a null name with POP_BACK_STACK_INCLUSIVE pops everything),
     * then builds a transaction that shows one fragment and hides the other three. The caller must
     * commit it. The fragment notifications below are sent while the transaction is built, before
     * it is committed.
     */
    fun switchFragment(fragmentName: FragmentName): FragmentTransaction {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.appear, R.anim.disappear)
        when (fragmentName) {
            FragmentName.Chats -> {
                transaction.show(chatsFragment!!)
                transaction.hide(callsFragment!!)
                transaction.hide(driveFragment!!)
                transaction.hide(settingsFragment!!)
                setActionBarTitle(FragmentName.Chats)
            }

            FragmentName.Calls -> {
                transaction.hide(chatsFragment!!)
                transaction.show(callsFragment!!)
                transaction.hide(driveFragment!!)
                transaction.hide(settingsFragment!!)
                setActionBarTitle(FragmentName.Calls)
                // Opening Calls sends EVENT_30 and then EVENT_32 with this activity as payload.
                viewModel?.notifyFragment(
                    FragmentName.Calls,
                    EVENT_30,
                    null
                )
                viewModel?.notifyFragment(FragmentName.Calls, EVENT_32, this)
            }

            FragmentName.Drive -> {
                transaction.hide(chatsFragment!!)
                transaction.hide(callsFragment!!)
                transaction.show(driveFragment!!)
                transaction.hide(settingsFragment!!)
                setActionBarTitle(FragmentName.Drive)
                // Opening Drive sends EVENT_DRIVE_35 to the drive fragment.
                viewModel?.notifyFragment(
                    FragmentName.Drive,
                    EVENT_DRIVE_35,
                    null
                )
            }

            FragmentName.Settings -> {
                transaction.hide(chatsFragment!!)
                transaction.hide(callsFragment!!)
                transaction.hide(driveFragment!!)
                transaction.show(settingsFragment!!)
                setActionBarTitle(FragmentName.Settings)
            }
        }
        return transaction
    }

    /**
     * The custom view is rebuilt on every tab switch; with no action bar the title is not changed.
     */
    private fun setActionBarTitle(fragment: FragmentName) {
        val ab = supportActionBar
        if (ab != null) {
            ab.setCustomView(createActionBarView(fragment))
            ab.setHomeButtonEnabled(false)
            ab.setDisplayShowCustomEnabled(true)
            ab.show()
        }
    }

    private fun createActionBarView(fragment: FragmentName): View {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied.
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)
        val titleText = view.findViewById<TextView>(R.id.title)!!

        titleText.text = when (fragment) {
            FragmentName.Chats -> getString(R.string.title_chats)
            FragmentName.Calls -> getString(R.string.title_calls)
            FragmentName.Drive -> getString(R.string.title_drive)
            FragmentName.Settings -> getString(R.string.title_settings)
        }

        // asignar un typeface
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)

        // config back button
        val ibBackpressed = view.findViewById<ImageButton>(R.id.ib_backpressed)!!
        ibBackpressed.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        // The back button gets its icon and click handler but stays hidden, as does the action
        // button below.
        ibBackpressed.visibility = View.GONE
        ibBackpressed.setOnClickListener { v -> this.onBackButtonClick(v) }


        // config action button
        val ibAction = view.findViewById<ImageButton>(R.id.ib_action)!!
        ibAction.visibility = View.GONE

        return view
    }

    /**
     * Delegates to onBackPressed, so the return-to-chats rule applies here too.
     */
    private fun onBackButtonClick(view: View?) {
        onBackPressed()
    }

    companion object {
        const val EVENT_SETTINGS_34 = 34
        const val EVENT_DRIVE_35 = 35
        const val EVENT_DRIVE_36 = 36
        const val EVENT_CONFIG_CHANGED = 37
        /**
         * Request code the data saver dialog reports back to onInputDialogClick.
         */
        private const val REQUEST_CODE_DATA_SAVER = 109

        // Preference keys
        private const val DENIED_CONTACT_PERMISSION_KEY = "DENIED_CONTACT_PERMISION_MAIN_ACTIVITY"

        private const val DENIED_VIDEO_CONFERENCE_PERMISSION_KEY =
            "DENIED_VIDEO_CONFERENCE_PERMISSION_MAIN_ACTIVTY"
        private const val TIME_LAST_NOTIFICATIONS_DISABLED_MESSAGE_KEY =
            "time_last_notifications_disabled_message"

        private const val TAG_CHATS_FRAGMENT = "TAG_CHATS_FRAGMENT"
        private const val TAG_CALLS_FRAGMENT = "TAG_CALLS_FRAGMENT"
        private const val TAG_DRIVE_FRAGMENT = "TAG_DRIVE_FRAGMENT"
        private const val TAG_SETTINGS_FRAGMENT = "TAG_SETTINGS_FRAGMENT"

        const val EXTRA_SBCODE: String = "sbcode"
        /**
         * Despite the name, used as a count of reads in onPostCreate, not as milliseconds.
         */
        private const val MAX_AWAIT_MILLIS = 5000

        const val EXTRA_CONVERSATION_TYPE: String = "conversationType"

        /**
         * Kept in the companion, so these values are shared by every instance for the life of the
         * process.
         */
        var messagesCache: HashMap<String, List<ChatMessage>> =
            HashMap<String, List<ChatMessage>>()
        var pendingCount: Int = 0

        const val ACTION_CONFERENCE: String = "org.jitsi.meet.CONFERENCE"

        /**
         * Intent parameter to show Login activity from [MainActivityV2]
         */
        const val EXTRA_SHOW_LOGIN_ACTIVITY: String = "showLoginActivity"
        const val EXTRA_SHOW_LOGIN_REASON: String = "showLoginActivityReason"
        const val EXTRA_SHOW_LOGIN_PARAMS: String = "showLoginActivityParams"

        /**
         * Reasons 0 to 13 and event codes 14 to 16 share one value space; they travel in
         * EXTRA_SHOW_LOGIN_REASON and are returned by mapServerEventType.
         */
        const val REASON_PWD_CHANGED: Int = 0
        const val REASON_ACTIVATION_CODE: Int = 1
        const val REASON_ACCOUNT_DISABLED: Int = 2
        const val REASON_DOMAIN_NOT_WHITELISTED: Int = 3
        const val REASON_CLIENT_TOO_OLD: Int = 4
        const val REASON_USER_BLOCKED: Int = 5
        const val REASON_SERVICE_MAINTENANCE: Int = 6
        const val REASON_DEVICE_BANNED: Int = 7
        const val REASON_INVALID_LICENSE: Int = 8
        const val REASON_MAX_ATTEMPTS: Int = 9
        const val REASON_WRONG_PASSWORD_ATTEMPTS: Int = 10
        const val REASON_CHANNEL_LIMIT: Int = 11
        const val REASON_GENERIC_LOGOUT_ERROR: Int = 12
        const val REASON_MORON_REDIRECTION: Int = 13

        const val EVENT_TWO_FACTOR_CODE_SENT: Int = 14
        const val EVENT_TWO_FACTOR_CODE_INVALID: Int = 15
        const val EVENT_16: Int = 16
        const val EVENT_17: Int = 17
        const val EVENT_18: Int = 18

        const val EVENT_SETTINGS_19: Int = 19
        const val EVENT_SETTINGS_20: Int = 20
        const val EVENT_SETTINGS_21: Int = 21
        const val EVENT_22: Int = 22
        const val EVENT_DRIVE_OPEN: Int = 23
        const val EVENT_24: Int = 24
        const val EVENT_25: Int = 25
        const val EVENT_26: Int = 26
        const val EVENT_27: Int = 27
        const val EVENT_28: Int = 28
        const val EVENT_29: Int = 29
        const val EVENT_30: Int = 30
        const val EVENT_31: Int = 31
        const val EVENT_32: Int = 32
        const val EVENT_SETTINGS_33: Int = 33

        // Procesa en el hilo principal una notificación recibida del servidor
        private fun handleServerEvent(
            type: EventType?, act: MainActivityV2,
            `val`: Int, params: List<String>?
        ) {
            when (type) {
                EventType.ForcePasswordReset -> {
                    // Sets the shared flag and opens the password screen at once; later resumes
                    // open it again while the flag stays true.
                    DebugLogger.d("ForcePasswordReset")
                    act.setForcingPasswordReset(true)
                    act.showForcePasswordChange()
                }

                EventType.MessageReceived -> {
                    // Updates the badge from params, then refreshes the chats list.
                    WindowUtils.updateBadge(act, params)
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
                }

                EventType.AnUserLeftAGroup, EventType.AnUserJoinAGroup -> {
                    // Membership changes send EVENT_DRIVE_OPEN with false to the chats fragment;
                    // NewsfeedUpdate sends the same code with true.
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_DRIVE_OPEN, false)
                    WindowUtils.updateBadge(act, params)
                }

                EventType.FriendRequest, EventType.FriendUnRequest, EventType.GroupInvitation -> act.viewModel?.notifyFragment(
                    FragmentName.Chats,
                    EVENT_24,
                    null
                )

                EventType.UserReadChat -> {
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_25, null)
                }

                // The event value is passed as the code that showPermissionDeniedDialog checks.
                EventType.PermissionDenied -> act.showPermissionDeniedDialog(`val`)
                EventType.NewsfeedUpdate -> act.viewModel?.notifyFragment(
                    FragmentName.Chats,
                    EVENT_DRIVE_OPEN,
                    true
                )

                EventType.AgendaUpdate -> {
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_24, null)
                }

                EventType.CloudInfoUpdate -> act.viewModel?.notifyFragment(
                    FragmentName.Drive,
                    EVENT_DRIVE_36,
                    null
                )

                // params must hold at least two entries for openUpdatePhone to open anything.
                EventType.PhoneValidationMandatory -> act.openUpdatePhone(params)
                // Typing start and stop events are passed on only when params is non-empty, as
                // EVENT_27 and EVENT_28.
                EventType.UserTyping -> if (params != null && !params.isEmpty()) {
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_27, params)
                }

                EventType.UserStoppedTyping -> if (params != null && !params.isEmpty()) {
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_28, params)
                }

                EventType.GetMessagesFinished -> {
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
                }

                // The calls badge is stored and shown only when the calls fragment exists and is
                // hidden: with the calls tab visible no badge is set, and with the fragment not
                // created yet none is set either.
                EventType.MissedCall -> {
                    WindowUtils.updateBadge(act, params)
                    val callBadgeEnabled: Boolean =
                        if (act.callsFragment == null) false else !act.callsFragment!!.isVisible()
                    if (callBadgeEnabled) {
                        AppPreferences.setCallsBadge(true)
                        WindowUtils.setCallsBadge(act, true)
                    }
                    act.viewModel?.notifyFragment(FragmentName.Chats, EVENT_22, null)
                }

                EventType.TwoFactorAuthCodeInvalid -> act.showServerMessageLogin(params)
                // Offline, Online and Reconnecting all send EVENT_SETTINGS_34 to settings, with
                // EVENT_SETTINGS_19, 20 and 21 as the payload.
                EventType.Offline -> act.viewModel?.notifyFragment(
                    FragmentName.Settings,
                    EVENT_SETTINGS_34,
                    EVENT_SETTINGS_19
                )


                EventType.Online -> act.viewModel?.notifyFragment(
                    FragmentName.Settings,
                    EVENT_SETTINGS_34,
                    EVENT_SETTINGS_20
                )


                EventType.Reconnecting -> act.viewModel?.notifyFragment(
                    FragmentName.Settings,
                    EVENT_SETTINGS_34,
                    EVENT_SETTINGS_21
                )


                // These nine types are mapped to a reason code and sent to showLoginDialogByReason
                // with a copy of params. ClientTooOld, UserBlocked, ServiceUnderMaintenance and
                // DeviceBaned are not in this list, so they fall to the else branch.
                EventType.InvalidActivationCode, EventType.AccountDisabled, EventType.AccountBlockedDueToMaxAttempts, EventType.InvalidCredentialsWithAttemptsInfo, EventType.MoronRedirection, EventType.InvalidLicense, EventType.DomainNotWhitelisted, EventType.ChannelLimitReached, EventType.GenericLogoutError -> act.showLoginDialogByReason(
                    mapServerEventType(type, params),
                    if (params != null) ArrayList<String>(params) else null
                )


                EventType.TwoFactorAuthCodeSent -> act.showSessionLoginDialog(params)

                else -> {}
            }
        }

        /**
         * Permite mapear el tipo de evento al código de motivo definido en esta actividad.
         */
        fun mapServerEventType(type: EventType?, params: List<String>?): Int {
            // Types that are not listed return 0, which equals REASON_PWD_CHANGED. The two-factor
            // mapping is offset: PhoneValidationMandatory gives 14, TwoFactorAuthCodeSent gives 15
            // and TwoFactorAuthCodeInvalid gives 16.
            when (type) {
                EventType.InvalidActivationCode -> return REASON_ACTIVATION_CODE
                EventType.AccountDisabled -> return REASON_ACCOUNT_DISABLED
                EventType.DomainNotWhitelisted -> return REASON_DOMAIN_NOT_WHITELISTED
                EventType.ClientTooOld -> return REASON_CLIENT_TOO_OLD
                EventType.UserBlocked -> return REASON_USER_BLOCKED
                EventType.ServiceUnderMaintenance -> return REASON_SERVICE_MAINTENANCE
                EventType.DeviceBaned -> return REASON_DEVICE_BANNED
                EventType.AccountBlockedDueToMaxAttempts -> return REASON_MAX_ATTEMPTS
                EventType.InvalidCredentialsWithAttemptsInfo -> return REASON_WRONG_PASSWORD_ATTEMPTS
                EventType.MoronRedirection -> return REASON_MORON_REDIRECTION
                EventType.InvalidLicense -> return REASON_INVALID_LICENSE
                EventType.ChannelLimitReached -> return REASON_CHANNEL_LIMIT
                EventType.PhoneValidationMandatory -> return EVENT_TWO_FACTOR_CODE_SENT
                EventType.TwoFactorAuthCodeSent -> return EVENT_TWO_FACTOR_CODE_INVALID
                EventType.TwoFactorAuthCodeInvalid -> return EVENT_16
                EventType.GenericLogoutError -> return REASON_GENERIC_LOGOUT_ERROR
                else -> {}
            }

            return 0
        }

        /**
         * Builds a local file name for a cloud item by reading its JSON with the parser chosen by
         * item type. Types 1, 2, 3 and 10 are known. Any other type leaves ext null, the !!
         * throws, the exception is printed and null is returned; a parse failure also returns
         * null.
         */
        fun buildFilename(item: CloudAttachment): String? {
            try {
                var ext: String?
                var origName: String?
                when (item.type.toInt()) {
                    1 -> {
                        val info: AttachmentInfo3 = AttachmentInfo3(JsonBuffer(item.cloudItemData))
                        origName = info.origName
                        ext = info.format
                    }

                    2 -> {
                        val meta = MediaInfo2(JsonBuffer(item.cloudItemData))
                        origName = meta.origName
                        // For type 2 the format "mp4.quicktime.mp4" is turned into "mp4".
                        ext = meta.format.replace("mp4.quicktime.mp4", "mp4")
                    }

                    3 -> {
                        val metaInfo = MediaMetadata(JsonBuffer(item.cloudItemData))
                        origName = metaInfo.origName
                        ext = metaInfo.format
                    }

                    10 -> {
                        val fileInfo = AttachmentFile(JsonBuffer(item.cloudItemData))
                        origName = fileInfo.origName
                        ext = fileInfo.format
                    }

                    else -> {
                        origName = null
                        ext = null
                    }
                }

                val format: String = ext!!

                // The dotted form is used only for the check below: "pdf" becomes ".pdf" and
                // ".png" stays ".png".
                val dottedExt = if (format.startsWith(".")) format else ".$format"

                var filename: String?

                if (TextFormat.isNullOrEmpty(origName)) {
                    // With no original name the file is named from the hash of the attachment's
                    // MD5 plus the format.
                    val md5 = MediaStorage.getHashedPath(item.attMD5)
                    filename = MediaStorage.getHashedName(md5)
                    filename = FileUtils.appendExtension(filename, format)
                } else if (!origName!!.contains(dottedExt)) {
                    // Uses contains, not endsWith: "report" with "pdf" gets the extension
                    // appended, while "photo.jpg" with "jpg" and "my.pdf.old" with "pdf" are kept
                    // unchanged.
                    filename = FileUtils.appendExtension(origName, format)
                } else {
                    filename = origName
                }

                return filename
            } catch (error: Exception) {
                error.printStackTrace()
            }
            return null
        }
    }
}
