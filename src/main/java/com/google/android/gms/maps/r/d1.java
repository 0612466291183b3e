/*
 * Handles IOnStreetViewPanoramaLongClickListener transactions the same way b1 handles clicks: code
 * 1 builds a StreetViewPanoramaOrientation from the Parcel, calls O0 from e1, and writes a
 * no-exception reply.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class d1 extends c.h.a.d.e.g.o implements e1 {
    public d1() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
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
        // Other codes return false and leave the reply untouched.
        return false;
    }
}
