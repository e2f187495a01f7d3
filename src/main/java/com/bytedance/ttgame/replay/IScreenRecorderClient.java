/*
 * Defines the Binder contract for three callbacks (a prepare result, an event map and a status
 * code) that cross a process boundary. Holders of an IBinder get an IScreenRecorderClient from
 * Stub.asInterface: the Stub itself when the binder is local, otherwise a Proxy that writes the
 * DESCRIPTOR token, the arguments and a transaction code into a Parcel. On the receiving side
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the
 * implementation and writes an empty exception header that the Proxy reads. asInterface,
 * onTransact and the three Proxy calls first ask PatchProxy whether to replace their own body.
 */
package com.bytedance.ttgame.replay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Callbacks that the recorder side invokes. Unlike IScreenRecorder's one-way calls, all three here
 * are synchronous and wait for a reply.
 */
public interface IScreenRecorderClient extends IInterface {
    void onPrepareResult(boolean success, int code);

    void onEvent(Map event);

    void onStatusChanged(int status);

    /**
     * Receiving side, subclassed by the callback implementation; the constructor registers this
     * object under DESCRIPTOR, which is what lets queryLocalInterface in asInterface hand back the
     * object itself instead of a Proxy.
     */
    public static abstract class Stub extends Binder implements IScreenRecorderClient {
        /**
         * Both ends must use this exact string, because enforceInterface compares it with the
         * token the Proxy writes and throws SecurityException on a mismatch.
         */
        public static final String DESCRIPTOR = "com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient";
        /**
         * These codes tie each Proxy method to its case in onTransact, so changing one side alone
         * routes a call to the wrong handler.
         */
        public static final int TRANSACTION_onPrepareResult = 1;
        public static final int TRANSACTION_onEvent = 2;
        public static final int TRANSACTION_onStatusChanged = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreenRecorderClient asInterface(android.os.IBinder binder) {
            // A non-null result from PatchProxy stands in for the whole method, so the lookup
            // below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, "39922f82ca596b9270b4493651098a6c");
            if (proxyResult != null) {
                return (IScreenRecorderClient) proxyResult.result;
            }
            if (binder == null) {
                return null;
            }
            IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object under this descriptor is returned as is, so calls stay in-process and
            // no Parcel is built.
            if (iinterface != null && iinterface instanceof IScreenRecorderClient) {
                return (IScreenRecorderClient) iinterface;
            }
            return new Proxy(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)},
                    this, changeQuickRedirect, false, "b2303fabe8c1c3cabc24e888bf8f1a31");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            switch (code) {
                case TRANSACTION_onPrepareResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int. Any non-zero value reads as true, which
                    // matches the 1 or 0 that Proxy.onPrepareResult writes.
                    boolean _arg0 = data.readInt() != 0;
                    int _arg1 = data.readInt();
                    this.onPrepareResult(_arg0, _arg1);
                    // Signals success to the Proxy, whose readException would otherwise rethrow an
                    // error written here.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The class loader lets map values that need a class lookup be rebuilt; the
                    // map comes back as whatever the sender wrote with writeMap.
                    Map _arg0 = data.readHashMap(getClass().getClassLoader());
                    this.onEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Answers the standard descriptor query without running any callback.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Caller side: each method marshals its arguments into mRemote and blocks until the reply
         * comes back.
         */
        public static class Proxy
                implements IScreenRecorderClient {
            public static ChangeQuickRedirect changeQuickRedirect;
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            public void onPrepareResult(boolean success, int code) {
                // When PatchProxy returns a result, the call returns at once and no transaction is
                // sent.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte) (success ? 1 : 0)), new Integer(code)}, this, changeQuickRedirect, false, "d734b3a85042b244d729528eb0adfa96");
                if (proxyResult != null) {
                    return;
                }
                // Both parcels come from the shared pool and must be recycled in finally, even
                // when transact fails.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    data.writeInt(code);
                    // Flag 0 makes the sender wait until onPrepareResult returns on the other side, so
                    // a slow handler holds up the caller.
                    mRemote.transact(TRANSACTION_onPrepareResult, data, reply, 0);
                    // Rethrows an exception the remote handler wrote into the reply; a normal
                    // return reads the header written by writeNoException.
                    reply.readException();
                } catch (RemoteException e) {
                    // The interface method declares no checked exception, so RemoteException is
                    // passed on unchanged through sneakyThrow.
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEvent(Map event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "ce9ea007e7c9eb9cebcc695d6b87505b");
                if (proxyResult != null) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The receiving side reads this back with readHashMap, so the argument order
                    // here and there must stay in step.
                    data.writeMap(event);
                    mRemote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatusChanged(int status) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "7e492ad0d92a188b55312ba70cc06bbb");
                if (proxyResult != null) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    mRemote.transact(TRANSACTION_onStatusChanged, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Shared by asInterface and onTransact of every Stub; Proxy keeps its own field of the
         * same name.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
