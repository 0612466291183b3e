/*
 * Dispatches transaction code 1 under the IOnCameraIdleListener descriptor to the argument-free
 * b() of d2, then writes a no-exception reply; other codes return false.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class c2 extends c.h.a.d.e.g.o implements d2 {
    public c2() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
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
