package com.huawei.hms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.wallet.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWalletPassRequest extends a {
    private static final String logTag = CreateWalletPassRequest.class.getSimpleName();

    private String content;

    private CreateWalletPassRequest() {
    }

    /**
     * Constructs a CreateWalletPassRequest object with all fields specified.
     * @param content The content string.
     */
    public CreateWalletPassRequest(String content) {
        this.content = content;
    }

    /**
     * Constructs a CreateWalletPassRequest object from a parcel.
     * @param parcel The parcel holding the content string.
     */
    protected CreateWalletPassRequest(Parcel parcel) {
        this.content = parcel.readString();
    }

    /**
     *
     * Get a new Builder object to Build a new CreateWalletPassRequest.
     * @return Builder object
     */
    public static Builder getBuilder() {
        CreateWalletPassRequest createWalletPassRequest = new CreateWalletPassRequest();
        return createWalletPassRequest.new Builder();
    }

    /**
     * Serializes the current object to a json string.
     * @return A string format in JSON for a Wallet object.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("", content);
            object.put("sdkVersion", "");
        } catch (JSONException e) {
            HMSLog.i(logTag, e.toString());
        }
        return object.toString();
    }



    @Override

    public int describeContents() {
        return 0;

    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    /**
     * Builder for a CreateWalletPassRequest.
     */
    public class Builder {
        private Builder() {
        }

        /**
         * Build a CreateWalletPassRequest object.
         * @return Builds a new CreateWalletPassRequest object.
         */
        public CreateWalletPassRequest build() {
            return CreateWalletPassRequest.this;
        }
        /**
         * Sets the content token.
         * @param content content string to set to this Wallet Request.
         * @return Builder The builder object to build a CreateWalletPassRequest object.
         */
        public Builder setContent(String content) {
            CreateWalletPassRequest.this.content = content;
            return this;
        }

    }

    public static final Parcelable.Creator<CreateWalletPassRequest> CREATOR = new Parcelable.Creator<CreateWalletPassRequest>() {

        public CreateWalletPassRequest createFromParcel(Parcel parcel) {
            return new CreateWalletPassRequest(parcel);
        }
        public CreateWalletPassRequest[] newArray(int size) {
            return new CreateWalletPassRequest[size];
        }
    };
}
