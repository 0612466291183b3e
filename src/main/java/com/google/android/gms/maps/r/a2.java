/*
 * Receives IOnCameraChangeListener transactions: code 1 builds a CameraPosition from the incoming
 * Parcel using CameraPosition.CREATOR, passes it to X3 from b2, and writes a no-exception reply.
 */
package com.google.android.gms.maps.r;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class a2 extends c.h.a.d.e.g.o implements b2 {
    public a2() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    protected final boolean M6(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            CameraPosition position = (CameraPosition) c.h.a.d.e.g.p.a(data, CameraPosition.CREATOR);
            c.h.a.d.e.g.p.c(data);
            X3(position);
            reply.writeNoException();
            return true;
        }
        // Other codes are not handled here and yield false, leaving the reply untouched.
        return false;
    }
}
