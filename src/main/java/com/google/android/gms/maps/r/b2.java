/*
 * Declares X3, the single remote callback that receives a CameraPosition; a2 forwards transaction
 * code 1 to it.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface b2 extends IInterface {
    void X3(CameraPosition position) throws RemoteException;
}
