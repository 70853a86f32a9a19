/*
 * Defines a Binder interface with two calls, one that ends a call and returns a boolean and one
 * that answers a ringing call. Callers turn an IBinder into an ITelephony through
 * Stub.asInterface. It returns the local object when the binder lives in this process and
 * otherwise wraps the binder in a Proxy. Proxy writes the descriptor token into a Parcel, sends a
 * transaction code and reads back an exception marker and, for endCall, an int. Stub.onTransact on
 * the receiving side checks the token, runs the matching method and writes the reply in that same
 * order.
 */
package com.nortalin.deathpig;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITelephony extends IInterface {
    boolean endCall() throws RemoteException;

    void answerRingingCall() throws RemoteException;

    abstract class Stub extends Binder implements ITelephony {
        /**
         * Interface token that Proxy writes and Stub checks. Both sides must use the same string,
         * or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.nortalin.deathpig.ITelephony";
        //需要定义不同的transaction code,最后会路由到相应的stub类里来响应aidl接口的方法
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * Proxy sends these constants and onTransact switches on them, so each method's code must
         * stay distinct.
         */
        static final int TRANSACTION_answerRingingCall = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process returns
            // it directly instead of building a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the registered local object when one exists. Any
         * other binder is wrapped in a Proxy that marshals each call.
         */
        public static ITelephony asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITelephony))) {
                return ((ITelephony) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_endCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean ret = this.endCall();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false. Proxy.endCall
                    // turns it back with 0 != value.
                    reply.writeInt(((ret) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_answerRingingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.answerRingingCall();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITelephony {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token goes first so the receiver's enforceInterface can check it before
                    // reading anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_endCall, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote in place of
                    // writeNoException. It must come before readInt so the reply is read in the
                    // order it was written.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void answerRingingCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_answerRingingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
