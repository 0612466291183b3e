/*
 * Handles IOnStreetViewPanoramaClickListener transactions: for code 1 it builds a
 * StreetViewPanoramaOrientation from the Parcel via its CREATOR, hands it to O0 from c1, and
 * writes a no-exception reply so the caller can read success.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class b1 extends c.h.a.d.e.g.o implements c1 {
    public b1() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            StreetViewPanoramaOrientation orientation = (StreetViewPanoramaOrientation) c.h.a.d.e.g.p.a(data,
                    StreetViewPanoramaOrientation.CREATOR);
            c.h.a.d.e.g.p.c(data);
            O0(orientation);
            reply.writeNoException();
            return true;
        }
        // Unknown codes return false without writing to the reply.
        return false;
    }
}
