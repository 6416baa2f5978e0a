/*
 * Parcelable pair of pass id and status strings; CREATOR rebuilds it from a parcel written by
 * writeToParcel.
 */
package com.huawei.wallet.hmspass.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of one pass in the wallet, as the pass service returns it inside a
 * WalletPassApiResponse.
 */
public class WalletPassStatus
        implements Parcelable
{
    /**
     * Parcelable requires this exact name; createFromParcel delegates to the parcel constructor.
     */
    public static final Parcelable.Creator<WalletPassStatus> CREATOR = new Parcelable.Creator<WalletPassStatus>()
    {
        @Override
        public WalletPassStatus createFromParcel(Parcel parcel)
        {
            return new WalletPassStatus(parcel);
        }

        @Override
        public WalletPassStatus[] newArray(int i)
        {
            return new WalletPassStatus[i];
        }
    };
    private String passId;
    private String status;

    /**
     * Reads must follow writeToParcel's order, passId then status, or the two values swap.
     */
    protected WalletPassStatus(Parcel parcel)
    {
        this.passId = parcel.readString();
        this.status = parcel.readString();
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.passId);
        parcel.writeString(this.status);
    }
}
