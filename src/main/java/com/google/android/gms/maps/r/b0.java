/*
 * Declares one argument-free remote callback, b(), which a0 calls for transaction code 1.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

public interface b0 extends IInterface {
    void b() throws RemoteException;
}
