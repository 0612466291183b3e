package com.google.android.gms.maps;

import android.location.Location;

/**
 * Each instance keeps only the listener; the owner argument is not stored.
 */
final class z0 extends com.google.android.gms.maps.r.p0 {
    final c_2.u c;

    z0(c_2 owner, c_2.u listener) {
        c = listener;
    }

    @Override
    public final void y2(Location location) {
        // Forwards each location unchanged to the listener supplied at construction.
        c.a(location);
    }
}
