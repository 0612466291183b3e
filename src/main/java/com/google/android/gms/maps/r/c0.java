/*
 * Handles IOnMapLongClickListener transactions: code 1 builds a LatLng from the Parcel with
 * LatLng.CREATOR, passes it to x0 from d0, and writes a no-exception reply; other codes return
 * false.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class c0 extends c.h.a.d.e.g.o implements d0 {
    public c0() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            LatLng lng = (LatLng) c.h.a.d.e.g.p.a(data, LatLng.CREATOR);
            c.h.a.d.e.g.p.c(data);
            x0(lng);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
