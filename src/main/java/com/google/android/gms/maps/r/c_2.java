/*
 * Declares two remote calls: deactivate(), and p5, which takes a w listener.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

public interface c_2 extends IInterface {
    void deactivate() throws RemoteException;

    void p5(w listener) throws RemoteException;
}
