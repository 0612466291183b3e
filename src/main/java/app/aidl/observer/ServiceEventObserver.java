/*
 * Defines a cross-process callback contract through which a service reports task progress, event
 * lifecycle changes, notifications and cached user and group data to an observer. Stub is the
 * receiving side: onTransact reads each incoming Parcel in exactly the order the proxy wrote it
 * and forwards the values to the abstract methods an implementation supplies. Proxy2 is the
 * sending side that asInterface returns for a binder in another process. Each proxy call writes an
 * interface token, the arguments and any null markers, blocks in transact, and rethrows an
 * exception the receiver reported. A process-wide default implementation, settable once, takes
 * over calls the remote side does not recognize.
 */
package app.aidl.observer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.utils.TaskProgressData;

import java.util.List;

/**
 * Every method throws RemoteException because a caller holding a Proxy2 reaches the observer
 * through a binder transaction that can fail.
 */
public interface ServiceEventObserver extends IInterface {

    abstract class Stub extends Binder implements ServiceEventObserver {
        /**
         * Both sides must use the identical string: proxies write it first in every call,
         * enforceInterface checks it, attachInterface registers it, and it answers
         * INTERFACE_TRANSACTION queries.
         */
        private static final String DESCRIPTOR = "com.renlenix.api.ServiceEventObserver";

        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 1 for reportTaskProgress to 9 for
         * onEventRemoved. Both sides switch on these numbers, so a peer built with a different
         * numbering would dispatch a call to the wrong method.
         */
        static final int TRANSACTION_reportTaskProgress = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onRequestEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onNotification = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onEventCreated = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onEventUpdated = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onEventChanged = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onUserCacheUpdated = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onGroupCacheUpdated = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onEventRemoved = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the binder lives in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process yields this Stub itself, so
         * calls are plain Java calls on the caller's thread with no Parcel. Any other binder is
         * wrapped in a Proxy2.
         */
        public static ServiceEventObserver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface can return an object registered under this descriptor that does
            // not implement this interface, so the cast is guarded.
            if (iInterface != null && iInterface instanceof ServiceEventObserver) {
                return (ServiceEventObserver) iInterface;
            }
            return new Proxy2(iBinder);
        }

        public static ServiceEventObserver getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * The default can be set only once: a second call throws even when its argument is null. A
         * null argument returns false and leaves the default unset, so a later non-null call still
         * succeeds.
         */
        public static boolean setDefaultImpl2(ServiceEventObserver serviceEventObserver) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (serviceEventObserver != null) {
                Proxy2.sDefaultImpl = serviceEventObserver;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the switch and without enforceInterface,
            // because that transaction carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_reportTaskProgress: {
                    // enforceInterface reads the token the proxy wrote first and throws if it
                    // differs. That also moves the read position past the token, so the argument
                    // reads below start at the right place.
                    data.enforceInterface(DESCRIPTOR);
                    TaskProgressData _arg0;
                    // The proxy writes 1 before a non-null parcelable and 0 for null, so the
                    // marker must be read before createFromParcel. A 0 means no object bytes
                    // follow.
                    if (data.readInt() != 0) {
                        _arg0 = TaskProgressData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.reportTaskProgress(_arg0);
                    // Writing the no-exception header lets the proxy's readException return
                    // normally instead of rethrowing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads mirror the proxy's writes: reqId, notificationType and eventType
                    // as ints, then the null marker, then the event. Reordering either side shifts
                    // every value that follows.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    AidlEvent _arg3;
                    if (data.readInt() != 0) {
                        _arg3 = AidlEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    this.onRequestEvent(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // createStringArrayList returns null when the proxy wrote a null list, so
                    // implementations can receive null params as well as an empty list.
                    List<String> _arg2 = data.createStringArrayList();
                    this.onNotification(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventCreated: {
                    data.enforceInterface(DESCRIPTOR);
                    AidlEvent _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = AidlEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onEventCreated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    AidlEvent _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = AidlEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onEventUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    AidlEvent _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = AidlEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onEventChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserCacheUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    UserCacheData _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = UserCacheData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onUserCacheUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGroupCacheUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    GroupCacheData _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = GroupCacheData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onGroupCacheUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    AidlEvent _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = AidlEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onEventRemoved(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Codes outside this switch go to Binder.onTransact, which returns false for codes
                // it does not handle. transact then reports false to the proxy, which triggers the
                // default-implementation fallback there.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sends each call across the process boundary to the wrapped remote binder. sDefaultImpl
         * is static, so one default is shared by every proxy in the process.
         */
        private static class Proxy2 implements ServiceEventObserver {
            public static ServiceEventObserver sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public void reportTaskProgress(TaskProgressData taskProgressData) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle, which the
                // finally block does on every exit path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The marker lets the receiver tell a null argument from an object. Sending 0
                    // writes nothing else for that argument.
                    if (taskProgressData != null) {
                        _data.writeInt(1);
                        taskProgressData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way blocking call: the caller waits until the
                    // receiver's method returns and the reply is filled.
                    boolean _status = mRemote.transact(TRANSACTION_reportTaskProgress, _data, _reply, 0);
                    // transact returns false when the receiving side did not handle the code. Only
                    // then, and only if a default was set, is the local default called, and
                    // readException is skipped because no reply was written.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reportTaskProgress(taskProgressData);
                        return;
                    }
                    // readException rethrows an exception the receiver recorded in the reply.
                    // After writeNoException it returns without effect.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws RemoteException or the fallback path returns early.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestEvent(int reqId, int notificationType, int eventType, AidlEvent aidlApiEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The three ints go out before the marker and event, matching the stub's read
                    // order.
                    _data.writeInt(reqId);
                    _data.writeInt(notificationType);
                    _data.writeInt(eventType);
                    if (aidlApiEvent != null) {
                        _data.writeInt(1);
                        aidlApiEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onRequestEvent, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRequestEvent(reqId, notificationType, eventType, aidlApiEvent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNotification(int notificationType, int eventType, List<String> params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(notificationType);
                    _data.writeInt(eventType);
                    // writeStringList writes a null list as a length of -1, which the stub turns
                    // back into null.
                    _data.writeStringList(params);
                    boolean _status = mRemote.transact(TRANSACTION_onNotification, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onNotification(notificationType, eventType, params);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEventCreated(AidlEvent aidlApiEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (aidlApiEvent != null) {
                        _data.writeInt(1);
                        aidlApiEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same null-marker layout as the other single-event calls. Only the
                    // transaction code tells the receiver which callback to run.
                    boolean _status = mRemote.transact(TRANSACTION_onEventCreated, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEventCreated(aidlApiEvent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEventUpdated(AidlEvent aidlApiEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (aidlApiEvent != null) {
                        _data.writeInt(1);
                        aidlApiEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onEventUpdated, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEventUpdated(aidlApiEvent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEventChanged(AidlEvent aidlApiEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (aidlApiEvent != null) {
                        _data.writeInt(1);
                        aidlApiEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onEventChanged, _data, _reply, 0);
                    // The fallback passes the original argument object, not a copy read from the
                    // parcel.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEventChanged(aidlApiEvent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUserCacheUpdated(UserCacheData contactData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (contactData != null) {
                        _data.writeInt(1);
                        contactData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onUserCacheUpdated, _data, _reply, 0);
                    // The UserCacheData is written with its own writeToParcel and rebuilt by
                    // UserCacheData.CREATOR on the receiving side, so both sides need matching
                    // versions of that class.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUserCacheUpdated(contactData);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGroupCacheUpdated(GroupCacheData gsData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (gsData != null) {
                        _data.writeInt(1);
                        gsData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onGroupCacheUpdated, _data, _reply, 0);
                    // The GroupCacheData is written with its own writeToParcel and rebuilt by
                    // GroupCacheData.CREATOR on the receiving side, so both sides need matching
                    // versions of that class.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onGroupCacheUpdated(gsData);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEventRemoved(AidlEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onEventRemoved, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEventRemoved(event);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder means handing this proxy on to another process
                // delivers the same remote observer.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Returns the same text as DESCRIPTOR.
                return "com.renlenix.api.ServiceEventObserver";
            }
        }
    }

    /**
     * When a Stub subclass implements these methods, calls from another process arrive through
     * onTransact on a binder pool thread, so several callbacks can run at once. Calls from the
     * same process run on the caller's thread.
     */
    void onEventCreated(AidlEvent event) throws RemoteException;

    void onEventUpdated(AidlEvent event) throws RemoteException;

    void onRequestEvent(int reqId, int notificationType, int eventType, AidlEvent event) throws RemoteException;

    void onNotification(int notificationType, int eventType, List<String> params) throws RemoteException;

    void onUserCacheUpdated(UserCacheData entityData) throws RemoteException;

    void onGroupCacheUpdated(GroupCacheData entityData) throws RemoteException;

    void onEventChanged(AidlEvent event) throws RemoteException;

    void reportTaskProgress(TaskProgressData data) throws RemoteException;

    void onEventRemoved(AidlEvent event) throws RemoteException;

    /**
     * Every callback returns at once without using its arguments, so this class can be passed
     * wherever an observer is required but nothing should react.
     */
    class NoOpServiceEventObserver implements ServiceEventObserver {

        @Override
        public void onEventCreated(AidlEvent event) throws RemoteException {

        }

        @Override
        public void onEventUpdated(AidlEvent event) throws RemoteException {

        }

        @Override
        public void onRequestEvent(int reqId, int notificationType, int eventType, AidlEvent event) throws RemoteException {

        }

        @Override
        public void onNotification(int notificationType, int eventType, List<String> params) throws RemoteException {

        }

        @Override
        public void onUserCacheUpdated(UserCacheData entityData) throws RemoteException {

        }

        @Override
        public void onGroupCacheUpdated(GroupCacheData entityData) throws RemoteException {

        }

        @Override
        public void onEventChanged(AidlEvent event) throws RemoteException {

        }

        @Override
        public void reportTaskProgress(TaskProgressData data) throws RemoteException {

        }

        @Override
        public void onEventRemoved(AidlEvent event) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // Returning null means this observer has no binder behind it, unlike a Stub, which
            // returns itself, or a Proxy2, which returns its remote binder.
            return null;
        }
    }
}
