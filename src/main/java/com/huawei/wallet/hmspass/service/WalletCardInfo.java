/*
 * Parcelable holder for five string fields describing one card entry, carried inside
 * WalletPassApiResponse's card info list. The Parcel constructor and writeToParcel must read and
 * write the fields in the same order (passId, status, lockID, transactionTime, transactionResult),
 * or values land in the wrong fields on the receiving side.
 */
package com.huawei.wallet.hmspass.service;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletCardInfo
        implements Parcelable
{
    /**
     * Protected, but reachable from WalletPassApiResponse in the same package, which passes it to
     * createTypedArrayList; the raw Creator's createFromParcel and newArray simply forward to the
     * typed helpers.
     */
    protected static final Parcelable.Creator<WalletCardInfo> CREATOR = new Parcelable.Creator()
    {
        public WalletCardInfo createFromParcelData(Parcel parcel)
        {
            return new WalletCardInfo(parcel);
        }

        public WalletCardInfo[] newArrayOf(int i)
        {
            return new WalletCardInfo[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return createFromParcelData(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return newArrayOf(i);
        }
    };
    private String lockID;
    private String passId;
    private String status;
    private String transactionResult;
    private String transactionTime;

    protected WalletCardInfo()
    {
        this(null);
    }

    /**
     * A null parcel leaves every field null, which is how the no-argument constructor builds an
     * empty instance.
     */
    protected WalletCardInfo(Parcel parcel)
    {
        if (parcel != null)
        {
            this.passId = parcel.readString();
            this.status = parcel.readString();
            this.lockID = parcel.readString();
            this.transactionTime = parcel.readString();
            this.transactionResult = parcel.readString();
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getLockID()
    {
        return this.lockID;
    }

    public String getPassId()
    {
        return this.passId;
    }

    public String getStatus()
    {
        return this.status;
    }

    public String getTransactionResult()
    {
        return this.transactionResult;
    }

    public String getTransactionTime()
    {
        return this.transactionTime;
    }

    public void setLockID(String lockID)
    {
        this.lockID = lockID;
    }

    public void setPassId(String passId)
    {
        this.passId = passId;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTransactionResult(String transactionResult)
    {
        this.transactionResult = transactionResult;
    }

    public void setTransactionTime(String transactionTime)
    {
        this.transactionTime = transactionTime;
    }

    /**
     * flags is ignored; each string, null included, is written in the order the Parcel constructor
     * reads it.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.passId);
        parcel.writeString(this.status);
        parcel.writeString(this.lockID);
        parcel.writeString(this.transactionTime);
        parcel.writeString(this.transactionResult);
    }
}
