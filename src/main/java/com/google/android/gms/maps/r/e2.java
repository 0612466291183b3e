/*
 * Dispatches transaction code 1 under the IOnCameraMoveCanceledListener descriptor to b() from f2,
 * then writes a no-exception reply; other codes return false.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class e2 extends c.h.a.d.e.g.o implements f2 {
    public e2() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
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
