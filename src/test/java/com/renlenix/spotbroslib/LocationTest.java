package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.renlenix.database.AppPreferences;
import com.renlenix.service.LocationService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Real-time location: bob shares his location with alice; alice's map screen for their chat, opened
 * from the chat's location strip, lists him. Alice shares hers with bob: LocationService, started
 * as the screen starts it, gets a fix the way the fused location provider hands it in and reports
 * it to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationTest {

    @Test
    public void sharedLocationSeenAndReported() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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

            // alice's share with bob as the screen keeps it once granted, and the service it starts
            AppPreferences.setShareTimeLocation("{\"" + bob + "\":" + (SystemClock.elapsedRealtime() + 3600000) + "}");
            host.app.startForegroundService(new Intent(host.app, LocationService.class)
                    .setAction(LocationService.ACTION_START_FOREGROUND)
                    .putExtra(LocationService.CHANNEL_ID_EXTRA, com.renlenix.utils.DeviceIdHelper.getBestAvailableId(
                            com.renlenix.base.AppSessionManager.getInstance().getDatabase().getCurrentAccount().email,
                            com.renlenix.spotbroslib.config.AppConfig.getPlatformTag())));
            host.pump(500);
            Location fix = new Location(LocationManager.FUSED_PROVIDER);
            fix.setLatitude(51.5);
            fix.setLongitude(-0.12);
            Field callback = LocationService.class.getDeclaredField("intervalCallback");
            callback.setAccessible(true);
            ((LocationCallback) callback.get(host.service(LocationService.class)))
                    .onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            for (int i = 0; i < 50 && !"51.5,-0.12".equals(host.backend.locationOf("alice@example.com")); i++) {
                host.pump(200);
            }
            assertEquals("51.5,-0.12", host.backend.locationOf("alice@example.com"));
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
