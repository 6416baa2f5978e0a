/*
 * Parcelable value holder for one picture, passed between gallery screens inside intents, for
 * example as the list under "files" that PicturePicker reads. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, with booleans stored as single
 * bytes.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the gallery screens: a local path or URL, with the picker's selection state.
 */
public class Image implements Parcelable {
    public String urlPath;
    public String fileName;
    public String editedFilePath;
    public String uri;
    /**
     * Defaults to true; PicturePicker hands this flag back to its own caller as "need_compress".
     */
    public boolean needCompress = true;
    public boolean isChecked;
    /**
     * Starts at Integer.MIN_VALUE until a screen sets it, and travels through the parcel as a
     * plain int.
     */
    public int index = Integer.MIN_VALUE;

    public Image() {
    }

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    public Image(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * place in both, or every later field is read from the wrong slot.
     */
    protected Image(Parcel in) {
        urlPath = in.readString();
        fileName = in.readString();
        editedFilePath = in.readString();
        uri = in.readString();
        needCompress = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlPath);
        dest.writeString(fileName);
        dest.writeString(editedFilePath);
        dest.writeString(uri);
        dest.writeByte((byte) (needCompress ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
