/*
 * Handles IOnMapReadyCallback transactions: for code 1 it reads a binder from the Parcel, turns it
 * into a b_2 or null, passes that to I5 from f0, and then writes a no-exception reply so the
 * caller sees success.
 */
package com.google.android.gms.maps.r;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class e0 extends c.h.a.d.e.g.o implements f0 {
    public e0() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            b_2 delegate;
            // A null binder reaches I5 as a null delegate instead of failing here.
            if (binder == null) {
                delegate = null;
            } else {
                // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                delegate = local instanceof b_2 ? (b_2) local : new u1(binder);
            }
            c.h.a.d.e.g.p.c(data);
            I5(delegate);
            reply.writeNoException();
            return true;
        }
        // Any code other than 1 returns false without reading the Parcel.
        return false;
    }
}
