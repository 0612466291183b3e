/*
 * Handles IOnStreetViewPanoramaReadyCallback transactions: for code 1 it reads a binder from the
 * Parcel, resolves it to a g_2 or null, hands that to l5 from g1, and writes a no-exception reply.
 */
package com.google.android.gms.maps.r;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class f1 extends c.h.a.d.e.g.o implements g1 {
    public f1() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            g_2 delegate;
            // A null binder is passed on to l5 as a null delegate.
            if (binder == null) {
                delegate = null;
            } else {
                // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                delegate = local instanceof g_2 ? (g_2) local : new k1(binder);
            }
            c.h.a.d.e.g.p.c(data);
            l5(delegate);
            reply.writeNoException();
            return true;
        }
        // Any code other than 1 returns false without reading the Parcel.
        return false;
    }
}
