/*
 * Parcelable result object returned to callers and sent through IpassModifyNFCCardImpl's Binder
 * callback. It holds status strings, tokens, a single WalletPassStatus, a list of WalletPassStatus
 * and a list of WalletCardInfo. writeToParcel and the Parcel constructor walk the seventeen fields
 * in one fixed order, which is the wire format. WalletPassUtil builds instances with the
 * no-argument constructor and setters, filling only returnCode and returnRes.
 */
package com.huawei.wallet.hmspass.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WalletPassApiResponse
        implements Parcelable
{
    /**
     * Public because Stub.onTransact calls createFromParcel directly after reading the presence
     * flag; createFromParcel and newArray forward to the typed helpers.
     */
    public static final Parcelable.Creator<WalletPassApiResponse> CREATOR = new Parcelable.Creator()
    {
        public WalletPassApiResponse createFromParcelData(Parcel parcel)
        {
            return new WalletPassApiResponse(parcel);
        }

        public WalletPassApiResponse[] newArrayOf(int i)
        {
            return new WalletPassApiResponse[i];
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
    private String accessToken;
    private String authResult;
    /**
     * Both lists may be null; writeTypedList and createTypedArrayList carry a null list across as
     * null rather than as an empty list.
     */
    private List<WalletCardInfo> cardInfoList;
    private String cardParams;
    private String passDeviceId;
    private WalletPassStatus passStatus;
    private List<WalletPassStatus> passStatusList;
    private String readNFCResult;
    private String responseStr;
    private String returnCode;
    private String returnRes;
    private String tempAccessSec;
    private String teeTempAccessSec;
    private String teeTempTransId;
    private String transactionId;
    private String transactionIdSign;
    private String version;

    /**
     * Leaves every field null until setters fill it.
     */
    public WalletPassApiResponse()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving a field on one side only
     * shifts every later read; for example, swapping version and readNFCResult in one method alone
     * would silently swap their values.
     */
    protected WalletPassApiResponse(Parcel parcel)
    {
        this.returnCode = parcel.readString();
        this.returnRes = parcel.readString();
        this.accessToken = parcel.readString();
        this.tempAccessSec = parcel.readString();
        this.cardParams = parcel.readString();
        // Each element is rebuilt by WalletPassStatus.CREATOR, so that class's own read and write
        // order is part of this wire format too.
        this.passStatusList = parcel.createTypedArrayList(WalletPassStatus.CREATOR);
        this.teeTempAccessSec = parcel.readString();
        this.teeTempTransId = parcel.readString();
        // The class loader of WalletPassStatus resolves the class name that writeParcelable
        // stored; a null passStatus was written as a null marker and reads back as null.
        this.passStatus = ((WalletPassStatus)parcel.readParcelable(WalletPassStatus.class.getClassLoader()));
        this.version = parcel.readString();
        this.readNFCResult = parcel.readString();
        this.passDeviceId = parcel.readString();
        this.transactionId = parcel.readString();
        this.transactionIdSign = parcel.readString();
        this.authResult = parcel.readString();
        this.responseStr = parcel.readString();
        this.cardInfoList = parcel.createTypedArrayList(WalletCardInfo.CREATOR);
    }

    public int describeContents()
    {
        return 0;
    }

    public String getAccessToken()
    {
        return this.accessToken;
    }

    public String getAuthResult()
    {
        return this.authResult;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this response and
     * in any later writeToParcel.
     */
    public List<WalletCardInfo> getCardInfoList()
    {
        return this.cardInfoList;
    }

    public String getCardParams()
    {
        return this.cardParams;
    }

    public String getPassDeviceId()
    {
        return this.passDeviceId;
    }

    public WalletPassStatus getPassStatus()
    {
        return this.passStatus;
    }

    public List<WalletPassStatus> getPassStatusList()
    {
        return this.passStatusList;
    }

    public String getReadNFCResult()
    {
        return this.readNFCResult;
    }

    public String getResponseStr()
    {
        return this.responseStr;
    }

    /**
     * In the code shown, "0" is set when the package check passes, "9" when it fails, and "90099"
     * by WalletPassUtil.errorResponse.
     */
    public String getReturnCode()
    {
        return this.returnCode;
    }

    public String getReturnRes()
    {
        return this.returnRes;
    }

    public String getTeeTempAccessSec()
    {
        return this.teeTempAccessSec;
    }

    public String getTeeTempTransId()
    {
        return this.teeTempTransId;
    }

    public String getTempAccessSec()
    {
        return this.tempAccessSec;
    }

    public String getTransactionId()
    {
        return this.transactionId;
    }

    public String getTransactionIdSign()
    {
        return this.transactionIdSign;
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setAuthResult(String authResult)
    {
        this.authResult = authResult;
    }

    /**
     * Stores the caller's list reference; later edits to that list change what this response
     * parcels.
     */
    public void setCardInfoList(List<WalletCardInfo> cardInfoList)
    {
        this.cardInfoList = cardInfoList;
    }

    public void setCardParams(String cardParams)
    {
        this.cardParams = cardParams;
    }

    public void setPassDeviceId(String passDeviceId)
    {
        this.passDeviceId = passDeviceId;
    }

    public void setPassStatus(WalletPassStatus passStatus)
    {
        this.passStatus = passStatus;
    }

    public void setPassStatusList(List<WalletPassStatus> passStatusList)
    {
        this.passStatusList = passStatusList;
    }

    public void setReadNFCResult(String readNFCResult)
    {
        this.readNFCResult = readNFCResult;
    }

    public void setResponseStr(String responseStr)
    {
        this.responseStr = responseStr;
    }

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    public void setReturnRes(String returnRes)
    {
        this.returnRes = returnRes;
    }

    public void setTeeTempAccessSec(String teeTempAccessSec)
    {
        this.teeTempAccessSec = teeTempAccessSec;
    }

    public void setTeeTempTransId(String teeTempTransId)
    {
        this.teeTempTransId = teeTempTransId;
    }

    public void setTempAccessSec(String tempAccessSec)
    {
        this.tempAccessSec = tempAccessSec;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setTransactionIdSign(String transactionIdSign)
    {
        this.transactionIdSign = transactionIdSign;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * flags reaches only passStatus through writeParcelable; the typed lists are written without
     * it.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.returnCode);
        parcel.writeString(this.returnRes);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.tempAccessSec);
        parcel.writeString(this.cardParams);
        parcel.writeTypedList(this.passStatusList);
        parcel.writeString(this.teeTempAccessSec);
        parcel.writeString(this.teeTempTransId);
        parcel.writeParcelable(this.passStatus, flags);
        parcel.writeString(this.version);
        parcel.writeString(this.readNFCResult);
        parcel.writeString(this.passDeviceId);
        parcel.writeString(this.transactionId);
        parcel.writeString(this.transactionIdSign);
        parcel.writeString(this.authResult);
        parcel.writeString(this.responseStr);
        parcel.writeTypedList(this.cardInfoList);
    }
}
