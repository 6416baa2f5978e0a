/*
 * Lets an attachment pass between Android components as a Parcelable of three strings.
 */
package com.taltevo.android.vendor.modual.park.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded licence image of a parking-card application: its content type and where it is.
 */
public class UploadAttachment implements Parcelable {
    public String type;
    public String url;
    public String uri;

    public UploadAttachment() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, type, url, uri; changing one order
     * without the other swaps the fields.
     */
    protected UploadAttachment(Parcel in) {
        type = in.readString();
        url = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The framework uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<UploadAttachment> CREATOR = new Creator<UploadAttachment>() {
        @Override
        public UploadAttachment createFromParcel(Parcel in) {
            return new UploadAttachment(in);
        }

        @Override
        public UploadAttachment[] newArray(int size) {
            return new UploadAttachment[size];
        }
    };
}
