/*
 * Declares the wallet pass service's remote calls and the Binder plumbing to reach them.
 * asInterface returns the local object when the binder is in this process, otherwise wraps it in
 * Proxy. Each Proxy method marshals its strings under a fixed transaction code, blocks on
 * transact, rethrows any remote exception and unparcels a WalletPassApiResponse. Codes 1 to 16
 * follow the declaration order, and modifyNfcCard, code 7, alone returns nothing and passes a
 * callback binder.
 */
package com.huawei.wallet.hmspass.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The wallet's pass service as seen over AIDL: each call sends its string arguments and returns
 * the service's WalletPassApiResponse. The client side (asInterface and its proxy) is what the
 * app uses; the service itself lives in the wallet app.
 */
public interface HwWalletHmsPassAidlInterface
        extends IInterface
{
    /**
     * Every call can throw RemoteException when the transaction fails, and a response can be null
     * when the service writes a zero flag.
     */
    WalletPassApiResponse queryPass(String passData)
            throws RemoteException;

    WalletPassApiResponse queryPassWithId(String passType, String passID)
            throws RemoteException;

    WalletPassApiResponse syncPass(String passData)
            throws RemoteException;

    WalletPassApiResponse transferPass(String passData)
            throws RemoteException;

    WalletPassApiResponse getPassState(String passData)
            throws RemoteException;

    WalletPassApiResponse updatePassStatus(String passType, String issuerId, String passID)
            throws RemoteException;

    /**
     * Returns nothing; the callback is handed to the service as a binder.
     */
    void modifyNfcCard(String cardFaceNo, String cardSecNo, String cardZ1, String cardZ2, String reservedParam, IpassModifyNFCCardImpl callback)
            throws RemoteException;

    WalletPassApiResponse suspendPass(String passData)
            throws RemoteException;

    WalletPassApiResponse updatePass(String passType, String issuerId)
            throws RemoteException;

    WalletPassApiResponse queryPassDetail(String aidCardRaw, String token, String puid, String imgUrl, String legalContent)
            throws RemoteException;

    WalletPassApiResponse refreshPass(String passData)
            throws RemoteException;

    WalletPassApiResponse resumePass(String passData)
            throws RemoteException;

    WalletPassApiResponse checkPass(String passData)
            throws RemoteException;

    WalletPassApiResponse queryPassWithIds(String cardFaceNo, String token, String puid)
            throws RemoteException;

    WalletPassApiResponse deletePass(String deviceInfo)
            throws RemoteException;

    WalletPassApiResponse activatePass(String userName)
            throws RemoteException;

    /**
     * Base for a local implementation: the constructor registers it under DESCRIPTOR so
     * asInterface can hand it back without going through a proxy.
     */
    public static abstract class HwWalletHmsPassAidlStub extends Binder
            implements HwWalletHmsPassAidlInterface {
        /**
         * Must match on both sides: it is written as the interface token of every transaction and
         * used for the local lookup.
         */
        private static final String DESCRIPTOR = "com.huawei.wallet.hmspass.service.HwWalletHmsPassAidlInterface";

        public HwWalletHmsPassAidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process with a local interface registered
         * under DESCRIPTOR is cast and called directly; any other binder, such as one from another
         * process, gets a new Proxy on each call.
         */
        public static HwWalletHmsPassAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof HwWalletHmsPassAidlInterface))) {
                return (HwWalletHmsPassAidlInterface)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side for a remote binder: every method writes the token and arguments in a fixed
         * order, and the service must read them in the same order.
         */
        private static class Proxy implements HwWalletHmsPassAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /** Sends the strings in order under the transaction code and reads the response, if any. */
            private WalletPassApiResponse call(int code, String... args) throws RemoteException {
                // Both parcels come from the pool and go back in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null strings are written as null entries, so argument positions stay fixed.
                    for (String arg : args) {
                        _data.writeString(arg);
                    }
                    // Flags 0 makes a blocking two-way call, so the reply is filled before
                    // transact returns.
                    this.mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the service reported, so a failed call never reaches
                    // the read below.
                    _reply.readException();
                    // The service writes an int flag first: 0 gives null, and any other value
                    // means a WalletPassApiResponse follows, so a reply of 1 followed by a
                    // parcelled response returns that response.
                    return _reply.readInt() != 0 ? WalletPassApiResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Codes start at 1 and count the interface's methods in declaration order; the service
             * must use the same numbers.
             */
            public WalletPassApiResponse queryPass(String passData) throws RemoteException {
                return call(1, passData);
            }

            public WalletPassApiResponse queryPassWithId(String passType, String passID) throws RemoteException {
                return call(2, passType, passID);
            }

            public WalletPassApiResponse syncPass(String passData) throws RemoteException {
                return call(3, passData);
            }

            public WalletPassApiResponse transferPass(String passData) throws RemoteException {
                return call(4, passData);
            }

            public WalletPassApiResponse getPassState(String passData) throws RemoteException {
                return call(5, passData);
            }

            public WalletPassApiResponse updatePassStatus(String passType, String issuerId, String passID) throws RemoteException {
                return call(6, passType, issuerId, passID);
            }

            /**
             * Not routed through call because it adds a binder and reads no response; the five
             * strings go first, then the callback.
             */
            public void modifyNfcCard(String cardFaceNo, String cardSecNo, String cardZ1, String cardZ2, String reservedParam, IpassModifyNFCCardImpl callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardFaceNo);
                    _data.writeString(cardSecNo);
                    _data.writeString(cardZ1);
                    _data.writeString(cardZ2);
                    _data.writeString(reservedParam);
                    // A null callback is sent as a null binder instead of calling asBinder on
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(7, _data, _reply, 0);
                    // Only the exception header is read; the method returns once the service has
                    // replied.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public WalletPassApiResponse suspendPass(String passData) throws RemoteException {
                return call(8, passData);
            }

            public WalletPassApiResponse updatePass(String passType, String issuerId) throws RemoteException {
                return call(9, passType, issuerId);
            }

            public WalletPassApiResponse queryPassDetail(String aidCardRaw, String token, String puid, String imgUrl, String legalContent) throws RemoteException {
                return call(10, aidCardRaw, token, puid, imgUrl, legalContent);
            }

            public WalletPassApiResponse refreshPass(String passData) throws RemoteException {
                return call(11, passData);
            }

            public WalletPassApiResponse resumePass(String passData) throws RemoteException {
                return call(12, passData);
            }

            public WalletPassApiResponse checkPass(String passData) throws RemoteException {
                return call(13, passData);
            }

            public WalletPassApiResponse queryPassWithIds(String cardFaceNo, String token, String puid) throws RemoteException {
                return call(14, cardFaceNo, token, puid);
            }

            public WalletPassApiResponse deletePass(String deviceInfo) throws RemoteException {
                return call(15, deviceInfo);
            }

            public WalletPassApiResponse activatePass(String userName) throws RemoteException {
                return call(16, userName);
            }
        }
    }
}
