/*
 * Declares b(), an argument-free remote callback that e2 invokes for transaction code 1.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

public interface f2 extends IInterface {
    void b() throws RemoteException;
}
