package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Real-time location: bob shares his location with alice; alice's map screen for their chat, opened
 * from the chat's location strip, lists him. Alice shares hers with bob for an hour from the screen's
 * "Share my location": the stand-in gets her position, and LocationService, which the screen starts,
 * reports the next fix the fused location provider hands it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LocationTest.FusedLocation.class)
public class LocationTest {

    @Test
    public void sharedLocationSeenAndReported() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class); // the device is online
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            String bob = host.backend.sbcodeOf("bob@example.com");
            host.backend.shareLocation("bob@example.com", "alice@example.com", "40.4168", "-3.7038");

            // the chat's location strip opens the chat's map
            host.click(R.id.fabChatFragment); // bob's chat, opened from his agenda row
            host.tap(host.row(host.waitFor(AgendaActivity.class, 5000).findViewById(R.id.rvUsersAgenda), "Bob"));
            host.waitFor(ChatActivity.class, 5000);
            host.click(R.id.iconShareLocationOff);
            LocationRealTimeActivity screen = host.waitFor(LocationRealTimeActivity.class, 5000);
            assertEquals(bob, screen.getIntent().getStringExtra(LocationRealTimeActivity.INTENT_GET_SBCODE_GROUP_OR_CONTACT));
            assertEquals("Bob Baker", screen.getIntent().getStringExtra(LocationRealTimeActivity.INTENT_GET_NAME_GROUP_OR_CONTACT));
            // Play services (absent under Robolectric) hands the screen its map
            CameraUpdateFactory.zza(playServices(ICameraUpdateFactoryDelegate.class));
            screen.onMapReady(new GoogleMap(playServices(IGoogleMapDelegate.class)));
            RecyclerView people = screen.findViewById(R.id.rvUsersLocation);
            for (int i = 0; i < 50 && (people.getAdapter() == null || !ChatTest.rowsShow(people, "Bob")); i++) {
                host.pump(200);
            }
            Host.screenshot(screen);
            assertTrue("bob's shared location is listed", people.getAdapter() != null && ChatTest.rowsShow(people, "Bob"));

            // alice shares hers with bob: "Share my location", then the 1-hour choice; the share
            // reaches the stand-in with her last fix, and LocationService, which the screen starts,
            // reports her next fix
            FusedLocation.fix = fix(48.85, 2.35);
            host.tap(screen.findViewById(R.id.startSharing));
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.box1hr));
            for (int i = 0; i < 50 && !"48.85,2.35".equals(host.backend.locationOf("alice@example.com")); i++) {
                host.pump(200);
            }
            assertEquals("48.85,2.35", host.backend.locationOf("alice@example.com"));
            for (int i = 0; i < 50 && FusedLocation.callbacks.isEmpty(); i++) {
                host.pump(200);
            }
            for (LocationCallback callback : new ArrayList<>(FusedLocation.callbacks)) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.5, -0.12))));
            }
            for (int i = 0; i < 50 && !"51.5,-0.12".equals(host.backend.locationOf("alice@example.com")); i++) {
                host.pump(200);
            }
            assertEquals("51.5,-0.12", host.backend.locationOf("alice@example.com"));
        }
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.FUSED_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /**
     * Play services' fused location provider, absent under Robolectric, as the app meets it: its
     * last fix, and the callbacks the app asks updates for, to which the test hands fixes.
     */
    @Implements(LocationServices.class)
    public static class FusedLocation {
        static Location fix;
        static final List<LocationCallback> callbacks = new ArrayList<>();

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return getFusedLocationProviderClient((Context) activity);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getLastLocation")) return Tasks.forResult(fix);
                        if (method.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback) callbacks.add((LocationCallback) args[1]);
                        if (method.getName().equals("removeLocationUpdates")) callbacks.remove(args[0]);
                        if (method.getName().equals("equals")) return proxy == args[0];
                        if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                        if (method.getName().equals("toString")) return "fused location";
                        return Tasks.forResult(null);
                    });
        }
    }

    /** What Play services would hand the app for an interface of its own: calls do nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T playServices(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            if (r == double.class) return 0d;
            if (r == CameraPosition.class) return new CameraPosition(new LatLng(0, 0), 0, 0, 0);
            return r.isInterface() ? playServices(r) : null;
        });
    }
}
