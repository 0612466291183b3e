/*
 * Runs a foreground service that reports the device location to a server while location sharing is
 * active. An ACTION_START_FOREGROUND intent stores the channel id and posts the notification, and
 * onCreate posts initClients, which starts a distance-filtered request and a fixed 30-second
 * request on two fused clients. Each accepted fix goes to reportLocation. It reads the share-time
 * map from AppPreferences, prunes expired codes, and either sends an HTTP GET through sendLocation
 * or clears the map and stops the service. Any other intent does the same teardown.
 */
package com.renlenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.attachment2.ServerConfig;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.utils.LocationUtils;
import com.renlenix.utils.DebugLogger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationService extends Service {

    /**
     * Same string as RenleNixService.CHANNEL_ID, so both services post into one channel.
     */
    public final static String FOREGROUND_CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * Extra key whose value becomes channelId and is sent as the "channel" query parameter with
     * every report.
     */
    public final static String CHANNEL_ID_EXTRA = "CHANNEL_ID_STRING";
    /**
     * Only this action posts the foreground notification; any other action, a missing action or a
     * null intent takes the stop branch of onStartCommand.
     */
    public final static String ACTION_START_FOREGROUND = "START_FOREGROUND_SERVICE";

    public final static String ACTION_STOP_FOREGROUND = "STOP_FOREGROUND_SERVICE";
    /**
     * The distance request uses a 5000 ms interval and delay and a 10 m minimum move; the interval
     * request uses 30000 ms for its interval, its minimum interval and its delay.
     */
    private static final float MIN_DISTANCE_METERS = 10f;
    private static final long INTERVAL_MS = 5000L;
    private static final long LONG_INTERVAL_MS = 30000L;
    /**
     * Built once when the class loads: the server base URL plus the command endpoint path.
     */
    private static final String COMMAND_API_URL =  ServerConfig.buildServerUrl() +  "/public-api/commands/command-api.php";

    /**
     * A single client serves every report, so all calls share its connection pool and dispatcher.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    private FusedLocationProviderClient locationClient;
    /**
     * A separate client for the fixed-interval request; each client carries one callback.
     */
    private FusedLocationProviderClient secondaryLocationClient;
    private NotificationManager notificationManager = null;
    private LocationRequest distanceRequest;
    private LocationRequest intervalRequest;
    private LocationCallback distanceCallback = null;
    private LocationCallback intervalCallback = null;
    /**
     * Both stay 0.0 until the first fix passes through updateLastLocation.
     */
    private double lastLatitude;
    private double lastLongitude;
    private String channelId;
    /**
     * Output of collectExpiredKeys, recreated on each call and read by reportLocation right after,
     * so that call must come before the pruning.
     */
    private ArrayList<String> expiredKeys;
    private Location lastLocation;
    /**
     * Assigned in buildNotification and also passed to removeLocationUpdates on the primary
     * client; null until a notification is built.
     */
    private PendingIntent pendingIntent = null;
    private Handler handler = null;

    /**
     * Registers the foreground channel with low importance; below API 26 it does nothing and
     * notificationManager stays null.
     */
    private void createChannel() {
        String app_name;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            app_name = RenlenixApplication.getAppContext().getString( R.string.app_name);

            String channelDescription =  RenlenixApplication.getAppContext().getString(R.string.cap_other_notifications);

            NotificationChannel foregroundChannel = new NotificationChannel( FOREGROUND_CHANNEL_ID, /* id */
                    channelDescription,
                    NotificationManager.IMPORTANCE_LOW);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(foregroundChannel);
        }
    }

    private int getBatteryPercentage()
    {
        int percentage=0;
        try {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns
            // its last intent without subscribing to anything.
            Intent batteryStatus = RenlenixApplication.getAppContext().registerReceiver(null, iFilter);

            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) : 0;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0) : 0;

            // Example: level 57 and scale 100 give 0.57, so 57 percent. A null status gives 0/0,
            // which is NaN, and the int cast turns NaN into 0.
            float batteryPct = level / (float) scale;
            percentage = (int)(batteryPct * 100);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return percentage;
    }

    private Notification buildNotification(String tile) {

        Intent foregroundIntent = new Intent(this, MainActivityV2.class);
        foregroundIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        foregroundIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "serviceNotificationChannelId");
        foregroundIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 and the same target on every call. FLAG_MUTABLE is added only from
        // Android S.
        pendingIntent = PendingIntent.getActivity( this, 0, foregroundIntent,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        // check if channel already exists first
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                && (getSystemService(NotificationManager.class).getNotificationChannel(FOREGROUND_CHANNEL_ID) == null)) {
            // Runs only when the channel is not registered yet.
            createChannel();
        }

        // The tile argument becomes the title. Priority -2 is the minimum, which applies on
        // versions without channels.
        Notification noti = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle(tile)
                .setContentText( getString(R.string.sending_location))

                // icon
                .setSmallIcon(R.drawable.logo_notif_large)

                .setContentIntent( pendingIntent )
                .setPriority( -2 )
                .build();

        return noti;
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    private void startLocationUpdates() {
        // Handles the 10 m distance request. A fix is accepted only when both its latitude and its
        // longitude differ from the stored fix and LocationUtils rates it better by accuracy than
        // lastLocation; an accepted fix replaces the stored one and is reported.
        distanceCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                // Example: a stored fix at 45.0, 7.0 and a new fix at 45.0, 7.2 share a latitude,
                // so the new fix is dropped.
                if(lastLatitude != location.getLatitude() && lastLongitude != location.getLongitude() && LocationUtils.isBetterLocationByAccuracy(location, lastLocation)) {
                    updateLastLocation(location);
                    logLocation(location, "locationCallbackDistanceRestriction");
                    try {
                        reportLocation(location);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Handles the 30 s request: every fix is reported without a filter and also replaces the
        // stored last fix.
        intervalCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                updateLastLocation(location);
                logLocation(location, "locationCallbackIntervalFixed");
                try {
                    reportLocation(location);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        // Start distance-based updates
        requestDistanceUpdates();

        // Start interval-based updates
        requestIntervalUpdates();
    }

    /**
     * Returns true if at least one key has not expired yet; the expired keys are collected in expiredKeys.
     */
    private boolean collectExpiredKeys(HashMap<String, Long> sbcodesReporting, long now_ish)
    {
        // A fresh list on each call, so keys from an earlier report never linger.
        expiredKeys = new ArrayList<>();
        boolean hasActiveKeys = false;

        //find expired keys
        for (Map.Entry<String, Long> e : sbcodesReporting.entrySet()) {
            String pcol = e.getKey();

            long expiry_ms = e.getValue();

            //still reporting?
            if( now_ish < expiry_ms){
                // An expiry equal to now counts as expired. Example: at now 5000, {a:4000, b:9000}
                // puts a in expiredKeys and returns true; an empty map returns false.
                hasActiveKeys = true;
            } else {
                expiredKeys.add(pcol);
            }
        }

        return hasActiveKeys;
    }

    /**
     * Runs from the Handler post in onCreate. Both clients use the application context, and the
     * channel is registered before any updates start.
     */
    private void initClients()
    {
        this.locationClient = LocationServices.getFusedLocationProviderClient(RenlenixApplication.getAppContext());
        this.secondaryLocationClient = LocationServices.getFusedLocationProviderClient(RenlenixApplication.getAppContext());
        createChannel();

        startLocationUpdates();
    }

    private void reportLocation(Location location) throws IOException {

        // A stored JSON object mapping each code to its expiry. The empty string written on stop
        // makes Gson return null below, so the next fix also stops reporting.
        String share_time_serialized = AppPreferences.getShareTimeLocation();

        Gson jsonMapper = new Gson();

        Type type = new TypeToken<HashMap<String, Long>>() {}.getType();

        //each code maps to its expiry time in milliseconds since device boot
        HashMap<String,Long> sbcodesReporting = (HashMap<String,Long>)
                jsonMapper.fromJson(share_time_serialized, type);

        if(sbcodesReporting != null) {

            //get ms since device boot
            long elapsedMSecs = SystemClock.elapsedRealtime();

            //collect any keys which have reached expiry time
            boolean stopReporting = !collectExpiredKeys(sbcodesReporting, elapsedMSecs);

            // No code is still active, which includes an empty map: clear the stored map and tear
            // the service down.
            if(stopReporting) {
                DebugLogger.debug("EE: Stop share location");
                AppPreferences.setShareTimeLocation("");
                stopLocationUpdates();
            } else {
                //remove any expired keys
                if( !expiredKeys.isEmpty() ){
                    // Preferences are rewritten only when something was pruned. Example: {a:4000,
                    // b:9000} at now 5000 is saved back as {b:9000} before the report goes out.
                    for(int i = 0; i < expiredKeys.size(); ++i ){
                        sbcodesReporting.remove( expiredKeys.get(i) );
                    }

                    String updated_serialized = jsonMapper.toJson(sbcodesReporting);
                    AppPreferences.setShareTimeLocation(updated_serialized);

                }

                DebugLogger.debug("EE: Reporting location");
                DebugLogger.debug("EE: Altitude -> " + location.getAltitude() + " getBatteryPercentage " + getBatteryPercentage());

                // Sends 0 when the fix has no altitude.
                double gpsHeightAboveSeaLevelWGS84Ref_m = location.hasAltitude() ? location.getAltitude() : 0;
                sendLocation(COMMAND_API_URL, location.getLatitude(), location.getLongitude(), gpsHeightAboveSeaLevelWGS84Ref_m, getBatteryPercentage() );
            }

        } else {
            // Nothing is stored (parsing gave null): the same teardown as when every code has
            // expired.
            DebugLogger.debug("EE: Stop share location");
            AppPreferences.setShareTimeLocation("");
            stopLocationUpdates();
        }
    }

    private void stopLocationUpdates(){
        // Stops the service first, then removes both callbacks and the notification PendingIntent.
        // The secondary client is set in the same initClients call as the primary, so the one null
        // check covers both.
        stopForeground(true);
        stopSelf();

        if(this.locationClient!=null) {
            this.locationClient.removeLocationUpdates(distanceCallback);
            this.secondaryLocationClient.removeLocationUpdates(intervalCallback);
            this.locationClient.removeLocationUpdates(pendingIntent);
        }
    }

    /**
     * Keeps the whole fix for the accuracy comparison and the coordinates for the equality check
     * in the distance callback.
     */
    private void updateLastLocation(Location location){
        this.lastLocation = location;
        this.lastLatitude = location.getLatitude();
        this.lastLongitude = location.getLongitude();
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    private void requestDistanceUpdates() {
        // High accuracy, waiting for an accurate first fix, with batching capped at 5 s.
        distanceRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, INTERVAL_MS)
                .setWaitForAccurateLocation(true)
                .setMinUpdateDistanceMeters(MIN_DISTANCE_METERS)
                .setMaxUpdateDelayMillis(INTERVAL_MS)
                .build();

        // Without fine location permission no request is made and no error is raised, so the
        // callback never fires.
        if(androidx.core.content.ContextCompat.checkSelfPermission(RenlenixApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Looper.myLooper() is the looper of the thread that runs initClients, the one that
            // created the Handler in onCreate, so callbacks arrive on that thread.
            locationClient.requestLocationUpdates(distanceRequest, distanceCallback, Looper.myLooper());
        }
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    private void requestIntervalUpdates() {
        // The minimum interval is pinned to the same 30 s, so fixes arrive no faster than every 30
        // s.
        intervalRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, LONG_INTERVAL_MS)
                .setWaitForAccurateLocation(true)
                .setMinUpdateIntervalMillis(LONG_INTERVAL_MS)
                .setMaxUpdateDelayMillis(LONG_INTERVAL_MS)
                .build();

        if(androidx.core.content.ContextCompat.checkSelfPermission(RenlenixApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            secondaryLocationClient.requestLocationUpdates(intervalRequest, intervalCallback, Looper.myLooper());
        }
    }

    public void sendLocation(String endPoint, double latitude, double longitude, double altitude, int battery_level) throws IOException {

        // Builds a GET URL with the command, channel, coordinates, battery level and altitude as
        // query parameters; HttpUrl encodes each value.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(endPoint).newBuilder();
        urlBuilder.addQueryParameter("command", "reportUserLocation");
        urlBuilder.addQueryParameter("channel", this.channelId);
        urlBuilder.addQueryParameter("latitude", String.valueOf(latitude));
        urlBuilder.addQueryParameter("longitude", String.valueOf(longitude));
        urlBuilder.addQueryParameter("battery_level", String.valueOf(battery_level));
        urlBuilder.addQueryParameter("altitude_m", String.valueOf(altitude));
        String url = urlBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call runs asynchronously, so this method returns before any response; a failure is
        // only printed and is not retried.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                } finally {
                    // The response is closed whether or not the status is 2xx. A non-2xx status is
                    // thrown as an IOException from the callback.
                    response.close();
                }
            }
        });
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    @Override
    public void onCreate() {

        super.onCreate();
        // The Handler binds to the thread that runs onCreate; posting initClients puts off client
        // setup until onCreate has returned.
        this.handler = new Handler();
        handler.post(this::initClients);
    }

    @Override
    public void onDestroy() {
        // The callbacks stay null until initClients has run, so each removal is guarded.
        if (this.locationClient != null && distanceCallback != null) {
            this.locationClient.removeLocationUpdates(distanceCallback);
        }
        if (this.secondaryLocationClient != null && intervalCallback != null) {
            this.secondaryLocationClient.removeLocationUpdates(intervalCallback);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void logLocation(Location location, String aux) {
        // hh is the 12-hour field and the pattern has no AM/PM marker, so 13:05:09 is logged as
        // 01:05:09.
        DateFormat simple = new SimpleDateFormat("hh:mm:ss");
        Date result = new Date(System.currentTimeMillis());
        String time = simple.format(result);
        DebugLogger.debug("LocationManager: onLocationResult latitude: " + location.getLatitude() +" longitude: " + location.getLongitude() + " Time: " + time + " -> " + aux);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers a null intent, which lands in the stop branch.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_START_FOREGROUND)) {
            this.channelId = intent.getExtras().getString(CHANNEL_ID_EXTRA);
            String app_name;
            app_name = getString( R.string.app_name);
            Notification notification = buildNotification(app_name);
            // An exception from startForeground is printed, and the service keeps running without
            // foreground state.
            try {
                // Id 1 is also NOTIFICATION_ID in RenleNixService.
                startForeground(1, notification);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The same teardown as stopLocationUpdates.
            stopForeground(true);
            stopSelf();

            if(this.locationClient!=null) {
                this.locationClient.removeLocationUpdates(distanceCallback);
                this.secondaryLocationClient.removeLocationUpdates(intervalCallback);
                this.locationClient.removeLocationUpdates(pendingIntent);
            }
        }

        return START_STICKY;
    }
}
