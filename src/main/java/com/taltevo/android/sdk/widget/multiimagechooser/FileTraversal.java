/*
 * Holds one folder's name and image paths and carries them between components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the two fields in the same order.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the image chooser: its folder name and the paths of its images.
 */
public class FileTraversal implements Parcelable {

    public String filename;
    public List<String> filecontent = new ArrayList<>();

    public FileTraversal() {
    }

    protected FileTraversal(Parcel in) {
        filename = in.readString();
        // Replaces the default empty list with the one read from the parcel.
        filecontent = in.createStringArrayList();
    }

    public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
        @Override
        public FileTraversal createFromParcel(Parcel in) {
            return new FileTraversal(in);
        }

        @Override
        public FileTraversal[] newArray(int size) {
            return new FileTraversal[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeStringList(filecontent);
    }
}
