/*
 * Dispatches transaction code 1 under the IOnMapLoadedCallback descriptor to b() from b0 and
 * writes a no-exception reply; any other code returns false.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class a0 extends c.h.a.d.e.g.o implements b0 {
    public a0() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            b();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
