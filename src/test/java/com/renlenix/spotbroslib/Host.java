package com.renlenix.spotbroslib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
        host.waitFor(LoginActivity.class, 5000);
        // the login field's server override points the session at the stand-in
        host.type(R.id.emailEditText, email + ":127.0.0.1:" + host.backend.tcpPort()
                + ":127.0.0.1:" + host.backend.httpPort() + ":1");
        host.type(R.id.passwordEditText, password);
        host.click(R.id.startSessionButton);
        host.waitFor(MainActivityV2.class, 20000);
        return host;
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
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller.get());
        pump(300);
        return controller.get();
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
                open(next);
            }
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

    /** Types text into the field with this id of the newest activity. */
    public void type(int id, String text) {
        EditText field = top().findViewById(id);
        field.setText(text);
    }

    /** Clicks the view with this id of the newest activity, then runs what follows. */
    public void click(int id) throws Exception {
        top().findViewById(id).performClick();
        pump(300);
    }

    /** Writes a PNG of the activity's window to target/screens. */
    public static void screenshot(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View root = activity.getWindow().getDecorView();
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
