/*
 * Declares the remote map delegate interface that e0 builds from a binder and hands to f0's I5,
 * and that E() of d_2 and e_2 returns. Many of its methods take one listener or callback, among
 * them the types whose stubs appear here: b0, b2, d0, d2, f2 and f0. Six methods take an options
 * object and return a c.h.a.d.e.g value. Others pass or return values such as a CameraPosition, a
 * Location, MapStyleOptions, LatLngBounds, floats, ints and booleans. Every call may throw
 * RemoteException.
 */
package com.google.android.gms.maps.r;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public interface b_2 extends IInterface {
    void A3(@g.a.h_2 u listener) throws RemoteException;

    void C2(@g.a.h_2 u0 listener) throws RemoteException;

    /**
     * A d0 listener receives a LatLng through x0; c0 implements d0 and dispatches transaction code
     * 1 to x0.
     */
    void D7(@g.a.h_2 d0 listener) throws RemoteException;

    void G0(@g.a.h_2 String str) throws RemoteException;

    void G2(@g.a.h_2 j2 listener) throws RemoteException;

    boolean G6() throws RemoteException;

    void H7(boolean flag) throws RemoteException;

    /**
     * J, s and v each take a Bundle; d_2 and e_2 declare the same three methods with the same
     * parameter.
     */
    void J(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    /**
     * The f0 given here receives a b_2 through I5; e0 is an f0 that builds that b_2 from a binder.
     */
    void L(f0 callback) throws RemoteException;

    void M1(@g.a.h_2 s listener) throws RemoteException;

    c.h.a.d.e.g.k0 O2() throws RemoteException;

    void O6(boolean flag) throws RemoteException;

    void P() throws RemoteException;

    void P1(@g.a.h_2 LatLngBounds latLngBounds) throws RemoteException;

    /**
     * P2 and m8 take the same x listener type.
     */
    void P2(x listener) throws RemoteException;

    void P5(int first, int second, int third, int fourth) throws RemoteException;

    /**
     * P7, Q2, S1, S4, d8 and u3 each take one options object and return a c.h.a.d.e.g value, a
     * different type for each.
     */
    c.h.a.d.e.g.h_2 P7(PolylineOptions polylineOptions) throws RemoteException;

    void Q1(@g.a.h_2 o listener) throws RemoteException;

    c.h.a.d.e.g.b0 Q2(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    void R3(@g.a.h_2 n2 listener) throws RemoteException;

    c.h.a.d.e.g.y S1(CircleOptions circleOptions) throws RemoteException;

    void S2(@g.a.h_2 s0 listener) throws RemoteException;

    c.h.a.d.e.g.b_2 S4(MarkerOptions markerOptions) throws RemoteException;

    void S5(@g.a.h_2 c_2 delegate) throws RemoteException;

    void S6(float value) throws RemoteException;

    void U7(boolean flag) throws RemoteException;

    void W2(float value) throws RemoteException;

    boolean X7() throws RemoteException;

    void Y2(@g.a.h_2 h2 listener) throws RemoteException;

    void Z4(boolean flag) throws RemoteException;

    void a7(@g.a.h_2 l2 listener) throws RemoteException;

    /**
     * b3 takes a j1 callback; d3 takes the same type plus a c.h.a.d.c.d_2 value.
     */
    void b3(j1 callback) throws RemoteException;

    @androidx.annotation.m0
    f_2 c4() throws RemoteException;

    void clear() throws RemoteException;

    void d3(j1 callback, @g.a.h_2 c.h.a.d.c.d_2 wrapper) throws RemoteException;

    /**
     * The d2 listener's b() is what c2 calls for transaction code 1.
     */
    void d6(@g.a.h_2 d2 listener) throws RemoteException;

    void d7(@g.a.h_2 w0 listener) throws RemoteException;

    c.h.a.d.e.g.k_2 d8(TileOverlayOptions tileOverlayOptions) throws RemoteException;

    void e6(@androidx.annotation.m0 c.h.a.d.c.d_2 wrapper) throws RemoteException;

    c.h.a.d.e.g.e0 e8() throws RemoteException;

    float f5() throws RemoteException;

    void f8(@g.a.h_2 o0 listener) throws RemoteException;

    boolean g2() throws RemoteException;

    void h() throws RemoteException;

    /**
     * h5 and s6 both take a c.h.a.d.c.d_2 value and an r1 listener; s6 also takes an int between
     * them.
     */
    void h5(c.h.a.d.c.d_2 wrapper, @g.a.h_2 r1 listener) throws RemoteException;

    void i5(@g.a.h_2 j0 listener) throws RemoteException;

    void i7() throws RemoteException;

    @androidx.annotation.m0
    Location j8() throws RemoteException;

    void k() throws RemoteException;

    void k4(@androidx.annotation.m0 c.h.a.d.c.d_2 wrapper) throws RemoteException;

    void l3(int value) throws RemoteException;

    void m8(x listener) throws RemoteException;

    void n1(@g.a.h_2 l0 listener) throws RemoteException;

    void n2(@g.a.h_2 w1 listener) throws RemoteException;

    void o() throws RemoteException;

    void o1(@g.a.h_2 q0 listener) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void p() throws RemoteException;

    boolean p3() throws RemoteException;

    void q3(@g.a.h_2 z listener) throws RemoteException;

    void q4() throws RemoteException;

    int q5() throws RemoteException;

    boolean q6(@g.a.h_2 MapStyleOptions mapStyleOptions) throws RemoteException;

    void s(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void s6(c.h.a.d.c.d_2 wrapper, int value, @g.a.h_2 r1 listener) throws RemoteException;

    /**
     * b0 is the callback type that a0 implements; its b() runs when a0 receives transaction code
     * 1.
     */
    void s7(@g.a.h_2 b0 callback) throws RemoteException;

    boolean t5(boolean flag) throws RemoteException;

    void u() throws RemoteException;

    c.h.a.d.e.g.e_2 u3(PolygonOptions polygonOptions) throws RemoteException;

    @androidx.annotation.m0
    j_2 u7() throws RemoteException;

    void v(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    @androidx.annotation.m0
    CameraPosition w2() throws RemoteException;

    void x6(@g.a.h_2 h0 callback) throws RemoteException;

    void y1(@g.a.h_2 q listener) throws RemoteException;

    float y4() throws RemoteException;

    /**
     * b2 is implemented by a2, which passes the CameraPosition read for transaction code 1 to X3.
     */
    void z4(@g.a.h_2 b2 listener) throws RemoteException;

    /**
     * f2 is implemented by e2, which calls b() for transaction code 1.
     */
    void z5(@g.a.h_2 f2 listener) throws RemoteException;

    boolean z7() throws RemoteException;
}
