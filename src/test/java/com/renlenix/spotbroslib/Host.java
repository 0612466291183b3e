package com.renlenix.spotbroslib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.service.RenleNixService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendStandIn;

/**
 * The program's host under Robolectric: starts the backend stand-in on this machine (TCP on a free
 * port, HTTP on port 80), points the app at it through its own server settings (the preferences
 * that LoginActivity applies with CommandProcessor.applyStoredPreferences), starts the launcher
 * activity of the real manifest, and then runs what the app starts: services (the bound
 * RenleNixService among them) and activities, pumping the main looper while the app's own threads
 * talk to the backend. Each screen shown is written to target/screens/NN-Name.png.
 */
public final class Host implements AutoCloseable {

    public final BackendStandIn backend;
    public final Application app;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The activities that another covers: paused until they are shown again. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    /** For an activity started for a result: the activity that started it, and the intent it was started with. */
    private final Map<Activity, Object[]> resultTo = new HashMap<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int screen;

    private Host(BackendStandIn backend) {
        this.backend = backend;
        this.app = RuntimeEnvironment.getApplication();
    }

    /** Starts the backend and the program from its launcher. */
    public static Host start() throws Exception {
        Host host = new Host(backendOnPort80());
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        // a device keeps its public folders (Documents ...) on its external storage, where the
        // FileProvider's external-path finds them; Robolectric has them in a folder of their own
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        if (Boolean.getBoolean("host.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log, with -Dhost.log=true
        }
        // On a device Firebase's own provider sets up FirebaseApp from the build's google-services
        // values, which this project has none of: a local stand-in app, so that the push (FCM)
        // settings read; no token ever arrives.
        if (com.google.firebase.FirebaseApp.getApps(host.app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(host.app, new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("AIza" + "0".repeat(35)).setProjectId("stand-in").build());
        }
        // a flavour's own manifest names the app database by the flavour's authority (AppConfig)
        if (host.app.getPackageManager().resolveContentProvider(com.renlenix.spotbroslib.config.AppConfig.authority, 0) == null) {
            Robolectric.setupContentProvider(com.renlenix.database.RenleNixProvider.class, com.renlenix.spotbroslib.config.AppConfig.authority);
        }
        host.app.getSharedPreferences(host.app.getPackageName() + ".ApplicationSharedPreferences", 0).edit()
                .putString("forced_server_address_array", "[\"127.0.0.1\"]")
                .putString("forced_server_port_array", "[\"" + host.backend.tcpPort() + "\"]")
                .putString("forced_webserver_host_array", "[\"127.0.0.1\"]")
                .putString("forced_webserver_ports", "[\"" + host.backend.httpPort() + "\"]")
                .putString("forced_webserver_protocol", "http")
                .putInt("server_api_version", 1)
                .commit();
        try {
            // RenlenixApiClient binds RenleNixService (in ":remote" on a device): the host runs it
            // here, created and its binder registered before the Application's bind is delivered
            // (onCreate called directly: the controller's create() would run the looper first).
            ServiceController<RenleNixService> service = Robolectric.buildService(RenleNixService.class);
            host.services.put(RenleNixService.class, service);
            service.get().onCreate();
            // An app started earlier in this JVM (statics outlive a test) may have bound already,
            // before the binder below existed: that delivery fails, and the app binds again on
            // its next request.
            for (android.content.ServiceConnection early : new ArrayList<>(shadowOf(host.app).getBoundServiceConnections())) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (NullPointerException e) {
                    // the early delivery without a binder
                }
                host.app.unbindService(early);
            }
            shadowOf(host.app).setComponentNameAndServiceForBindService(
                    new ComponentName(host.app, RenleNixService.class),
                    service.get().onBind(new Intent(host.app, RenleNixService.class)));
            Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
            host.open(launcher);
            return host;
        } catch (Exception | Error e) {
            host.close();
            throw e;
        }
    }

    /** Starts the program and logs in on its login screen as a user of stubs/backend/users.json. */
    public static Host loggedIn(String email, String password) throws Exception {
        Host host = start();
        host.logIn(email, password);
        return host;
    }

    /** Logs in on the login screen that the started program shows. */
    public void logIn(String email, String password) throws Exception {
        waitFor(LoginActivity.class, 5000);
        // the login field's server override points the session at the stand-in
        type(R.id.emailEditText, email + ":127.0.0.1:" + backend.tcpPort()
                + ":127.0.0.1:" + backend.httpPort() + ":1");
        type(R.id.passwordEditText, password);
        click(R.id.startSessionButton);
        waitFor(MainActivityV2.class, 20000);
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.AlertDialog && app.getString(R.string.msg_err_credentials)
                    .equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getMessage()))) {
                throw new AssertionError("the login screen said the credentials were wrong");
            }
        }
    }

    /** Logs out from the main screen's settings tab (offered with a network only), confirming; waits for the login screen. */
    public void logOut() throws Exception {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        MainActivityV2 main = waitFor(MainActivityV2.class, 100);
        click(R.id.navigation_settings);
        pump(500);
        screenshot(main);
        click(R.id.sectionLogoutLogIn);
        tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(LoginActivity.class, 20000);
    }

    /** The stand-in with its web server on port 80; waits while another run on this machine holds the port. */
    private static BackendStandIn backendOnPort80() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return BackendStandIn.start(0, 80, Paths.get("stubs/backend/users.json"));
            } catch (java.net.BindException e) {
                if (attempt == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Opens an activity the way the app does (an intent to a component) and runs what follows. */
    public Activity open(Intent intent) throws Exception {
        return open(intent, null);
    }

    /** Opens an activity; caller, when given, started it for a result and gets that result when it finishes. */
    private Activity open(Intent intent, Activity caller) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (caller != null) {
            resultTo.put(controller.get(), new Object[] {caller, intent});
        }
        controllers.put(controller.get(), controller);
        Activity covered = top();
        if (covered != null && paused.add(covered)) {
            controllers.get(covered).pause(); // the activity it covers pauses first
        }
        activities.add(controller.setup().get());
        pump(300);
        return controller.get();
    }

    /** The request code an activity was started with (-1 when not for a result), as Robolectric's instrumentation logged it. */
    private static int requestCode(Intent intent) {
        Object logged = org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()),
                "getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        return org.robolectric.util.ReflectionHelpers.getField(logged, "requestCode");
    }

    /**
     * As Android does: an activity that finished is destroyed; the activity that started it for a
     * result gets its result (onActivityResult) first, and the one shown again resumes.
     */
    private void destroyFinished() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = activity == top();
            activities.remove(activity);
            ActivityController<? extends Activity> controller = controllers.remove(activity);
            if (!paused.remove(activity)) {
                controller.pause();
            }
            Object[] caller = resultTo.remove(activity);
            if (caller != null && activities.contains((Activity) caller[0])) {
                shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (wasTop && paused.remove(top())) {
                controllers.get(top()).resume(); // the activity shown again resumes
            }
            controller.stop().destroy();
        }
    }

    /** Runs the main looper for about ms milliseconds, starting what the app starts meanwhile. */
    public void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // the device's clock runs with the host's: delayed posts and due alarms fire
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screenshot(top());
                open(next, requestCode(next) >= 0 ? top() : null);
            }
            destroyFinished();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> controller = services.get(cls);
        if (controller == null) {
            controller = Robolectric.buildService(cls, intent).create();
            services.put(cls, controller);
        }
        controller.get().onStartCommand(intent, 0, 1);
    }

    /** Waits up to ms for an activity of cls to be the newest one the app opened. */
    public <T extends Activity> T waitFor(Class<T> cls, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!cls.isInstance(top()) && System.currentTimeMillis() < end) {
            pump(100);
        }
        if (!cls.isInstance(top())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", shown: " + top());
        }
        screenshot(top());
        return cls.cast(top());
    }

    /** The running instance of a service the app started, or null. */
    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> controller = services.get(cls);
        return controller == null ? null : cls.cast(controller.get());
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Types text into the field with this id of the newest activity, as a user can: the field shown. */
    public void type(int id, String text) {
        EditText field = touchable(top().findViewById(id), id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the screen follows the text
    }

    /** Clicks the view with this id of the newest activity, as a user can, then runs what follows. */
    public void click(int id) throws Exception {
        tap(top().findViewById(id));
    }

    /** Taps a view (of an activity, a dialog or a list row) as a user can, then runs what follows. */
    public void tap(View view) throws Exception {
        touchable(view, view == null ? View.NO_ID : view.getId()).performClick();
        pump(300);
    }

    /** Taps the options menu item with this id where a user finds it: its action in the activity's action bar. */
    public void menuItem(Activity activity, int itemId) throws Exception {
        View action = action(activity.getWindow().getDecorView(), itemId);
        if (action == null) {
            throw new AssertionError("no action of menu item " + itemId + " in the action bar");
        }
        tap(action);
    }

    private static View action(View view, int itemId) {
        if (view instanceof androidx.appcompat.view.menu.ActionMenuItemView
                && ((androidx.appcompat.view.menu.ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = action(((ViewGroup) view).getChildAt(i), itemId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The laid-out row of the list that shows this text, scrolled to as a user scrolls: fails when
     * no row shows it.
     */
    public View row(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            pump(100);
        }
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            pump(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && shows(row.itemView, text)) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row of " + name(list.getId()) + " shows \"" + text + "\"");
    }

    /** Whether a shown text view inside this view holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view, if a user could see and touch it: shown, with a size, and its middle inside its
     * window once its scrolling parents are scrolled to it. Otherwise fails, naming the view.
     */
    public static <V extends View> V touchable(V view, int id) {
        if (view == null) {
            throw new AssertionError("no view " + name(id) + " on the screen");
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(id) + " is not shown (" + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : ", hidden") + ")");
        }
        for (int i = 0; i < 2; i++) { // again once what the scroll moved (a collapsing app bar) is laid out
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        Rect visible = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.getGlobalVisibleRect(visible)
                || !visible.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
            throw new AssertionError(name(id) + " lies outside the window (" + visible.toShortString() + ")");
        }
        return view;
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "view " + id;
        }
    }

    /** Writes a PNG of the activity's window to target/screens. */
    public static void screenshot(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View root = activity.getWindow().getDecorView();
            root.getViewTreeObserver().dispatchOnPreDraw();
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir,
                    String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName())))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws Exception {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        backend.close();
    }
}
