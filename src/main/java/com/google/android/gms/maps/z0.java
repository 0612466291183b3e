/*
 * Adapts a GoogleMap.OnMyLocationChangeListener to zzba by passing each Location given to zzb
 * straight to onMyLocationChange, unchanged.
 */
package com.google.android.gms.maps;

import android.location.Location;

final class z0 extends com.google.android.gms.maps.internal.zzba {
    final GoogleMap.OnMyLocationChangeListener listener;

    z0(GoogleMap owner, GoogleMap.OnMyLocationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(Location location) {
        listener.onMyLocationChange(location);
    }
}
