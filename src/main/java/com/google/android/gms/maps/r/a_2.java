/*
 * Declares eleven remote calls built from camera-related model values (LatLng, LatLngBounds,
 * CameraPosition) or plain floats and ints; each returns a c.h.a.d.c.d_2 and may throw
 * RemoteException.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface a_2 extends IInterface {
    @androidx.annotation.m0
    c.h.a.d.c.d_2 B3(@androidx.annotation.m0 LatLngBounds bounds, int first, int second, int third) throws RemoteException;

    /**
     * C4 and V5 both take a LatLng; C4 also takes one float.
     */
    @androidx.annotation.m0
    c.h.a.d.c.d_2 C4(@androidx.annotation.m0 LatLng latLng, float value) throws RemoteException;

    /**
     * D4 takes two floats, N6 takes one float and two ints, and s4 and w1 take one float each.
     */
    @androidx.annotation.m0
    c.h.a.d.c.d_2 D4(float first, float second) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 F2() throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 I7() throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 J3(@androidx.annotation.m0 CameraPosition position) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 N6(float value, int first, int second) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 V5(@androidx.annotation.m0 LatLng latLng) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 q1(@androidx.annotation.m0 LatLngBounds bounds, int value) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 s4(float value) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 w1(float value) throws RemoteException;
}
