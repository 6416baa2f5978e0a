/*
 * Carries one callback across Android Binder IPC that hands a WalletPassApiResponse from one
 * process to another. Callers turn an IBinder into this interface with Stub.asInterface. It gives
 * the local Stub object when that object lives in the same process, and a Proxy otherwise.
 * Proxy.modifyCallBack writes the interface token, a 1 or 0 presence flag and the response fields
 * into a Parcel, then sends transaction 1. Stub.onTransact checks the token, rebuilds the response
 * and calls the implementer's modifyCallBack. Both sides must keep the same descriptor string,
 * transaction code and field order.
 */
package com.huawei.wallet.hmspass.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpassModifyNFCCardImpl
        extends IInterface
{
    public abstract void modifyCallBack(WalletPassApiResponse response)
            throws RemoteException;

    public static abstract class Stub extends Binder
            implements IpassModifyNFCCardImpl {
        private static final String DESCRIPTOR = "com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl";
        /**
         * Transaction code shared by Proxy and onTransact; changing it on one side only makes
         * calls fall through to the default branch.
         */
        static final int TRANSACTION_modifyCallBack = 1;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it in the same process.
            attachInterface(this, "com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl");
        }

        public static IpassModifyNFCCardImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface("com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl");

            // A local hit skips marshalling, so the caller's response object reaches
            // modifyCallBack directly instead of being rebuilt from a Parcel.
            if ((iin != null) && ((iin instanceof IpassModifyNFCCardImpl))) {
                return (IpassModifyNFCCardImpl)iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code)
            {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Replies with the descriptor string so a remote side can ask which interface this
                // binder serves.
                case 1598968902:
                    reply.writeString("com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl");
                    return true;
                case 1:
                    data.enforceInterface("com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl");
                    WalletPassApiResponse response;
                    // Mirrors the Proxy's presence flag: 0 means a null response was sent,
                    // anything else means the response fields follow.
                    if (data.readInt() != 0)
                        response = WalletPassApiResponse.CREATOR.createFromParcel(data);
                    else {
                        response = null;
                    }
                    modifyCallBack(response);
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy implements IpassModifyNFCCardImpl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl";
            }

            public void modifyCallBack(WalletPassApiResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl");
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call that waits for onTransact's reply
                    // before readException runs.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
