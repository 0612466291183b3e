/*
 * Declares x0, a remote callback that receives a LatLng; c0 forwards transaction code 1 to it.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface d0 extends IInterface {
    void x0(LatLng latLng) throws RemoteException;
}
