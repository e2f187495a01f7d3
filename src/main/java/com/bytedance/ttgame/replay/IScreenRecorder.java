/*
 * Defines a recorder service over Binder with three calls. Stub is the receiving side: a local
 * implementation extends it, and onTransact unpacks each parcel and calls the matching method.
 * asInterface gives callers either that local object directly or a Proxy. The Proxy packs the
 * arguments under the shared descriptor and transaction codes and sends them through the remote
 * binder. Both sides must agree on the descriptor, the codes and the order of fields in each
 * parcel.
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

/**
 * Binder contract for a recorder that may run in another process. start and stop are sent one-way
 * and return at once, while getDuration blocks until the remote side replies.
 */
public interface IScreenRecorder extends IInterface {
    /**
     * callback travels as a binder reference, which the other side reads back as a binder it can
     * transact on.
     */
    void start(int quality, String path, android.os.IBinder callback);

    /**
     * Returns the value the implementation reports; through a Proxy, the caller's thread waits for
     * it.
     */
    long getDuration();

    void stop();

    public static abstract class Stub extends Binder implements IScreenRecorder {
        /**
         * Both ends check this string with enforceInterface, so it must match exactly on each
         * side. It stays as written even though it differs from this package name.
         */
        public static final String DESCRIPTOR = "com.bytedance.ttgame.module.screenrecord.IScreenRecorder";
        /**
         * These codes are part of the wire contract. Renumbering them breaks any peer built with
         * the old numbers.
         */
        public static final int TRANSACTION_start = 1;
        public static final int TRANSACTION_getDuration = 2;
        public static final int TRANSACTION_stop = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what queryLocalInterface in
            // asInterface looks up.
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreenRecorder asInterface(android.os.IBinder binder) {
            // A non-null patch result replaces the whole method body, so the binder lookup below
            // is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, "405bab4f4df52b97d79b035af1d4d991");
            if (proxyResult != null) {
                return (IScreenRecorder) proxyResult.result;
            }
            // A null binder gives a null recorder, not a Proxy.
            if (binder == null) {
                return null;
            }
            // A binder from the same process returns its local object, so calls skip parceling
            // altogether.
            IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iinterface != null && iinterface instanceof IScreenRecorder) {
                return (IScreenRecorder) iinterface;
            }
            // Any other binder, including one from another process, is wrapped, and each Proxy
            // call then crosses the binder.
            return new Proxy(binder);
        }

        /**
         * For remote calls this runs on a binder thread, so implementations of start, stop and
         * getDuration must handle being called off the main thread.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "32b32187b253add9784ab17518d1299f");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            switch (code) {
                // The reads must follow the order Proxy.start writes: int, then string, then
                // binder. The call arrives one-way, so nothing is written to the reply.
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // A null callback written by the proxy reads back as null.
                    android.os.IBinder _arg2 = data.readStrongBinder();
                    this.start(_arg0, _arg1, _arg2);
                    return true;
                }
                // writeNoException must come before the value, because Proxy.getDuration calls
                // readException before readLong.
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getDuration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                // stop carries no arguments, so only the interface token is checked.
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    return true;
                }
                // This answers the framework's descriptor query without touching the recorder.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unknown codes are handed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The stub is itself the binder that is handed to other processes.
         */
        public android.os.IBinder asBinder() {
            return this;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased, so the original exception escapes unchanged. The
            // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
            throw (T) thrown;
        }

        /**
         * Implements the interface by transacting; its changeQuickRedirect is separate from the
         * Stub's.
         */
        public static class Proxy
                implements IScreenRecorder {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The binder that every Proxy call transacts on, set once in the constructor.
             */
            public android.os.IBinder mRemote;

            /**
             * No check is made on remote here; asInterface builds a Proxy only for a non-null
             * binder.
             */
            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, not this object, so passing the proxy on hands over the
             * real remote.
             */
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token that each call writes first.
             */
            public String getDescriptor() {
                return DESCRIPTOR;
            }

            public void start(int quality, String path, android.os.IBinder callback) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(quality), path, callback}, this, changeQuickRedirect, false, "9bb48ca9ead295b4bf9b3b29c328c231");
                if (proxyResult != null) {
                    return;
                }
                // Parcels come from a pool, so each one obtained is recycled in finally.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(quality);
                    data.writeString(path);
                    data.writeStrongBinder(callback);
                    // A one-way call does not wait for the remote, so no reply parcel is used and
                    // the remote cannot report exceptions back here.
                    mRemote.transact(TRANSACTION_start, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // RemoteException is checked but the interface methods declare none, so
                    // sneakyThrow passes it on unchanged.
                    throw sneakyThrow(e);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public long getDuration() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ad03f9bf3b2a22381de2962998210355");
                if (proxyResult != null) {
                    return (long) proxyResult.result;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 blocks until the remote replies. readException rethrows any remote
                    // exception before the long is read.
                    mRemote.transact(TRANSACTION_getDuration, data, reply, 0);
                    reply.readException();
                    // readLong must match the writeLong in the getDuration case of onTransact.
                    return reply.readLong();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    // Both parcels go back to the pool on every path, including when an exception
                    // is thrown.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a3448927d1274efbf036f10ad93ef3de");
                if (proxyResult != null) {
                    return;
                }
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same one-way pattern as start, with an empty payload after the
                    // token.
                    mRemote.transact(TRANSACTION_stop, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Static patch hook for the Stub's own methods, read by asInterface and onTransact.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
