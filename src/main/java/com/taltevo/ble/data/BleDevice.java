/*
 * One BLE scan result as a Parcelable, so it can be put in an Intent or Bundle. The constructor
 * takes the scan values, while the version stays unknown until setVersion, and isNew reads its
 * major number. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.taltevo.ble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A scanned BLE device: the device, its signal strength, its advertisement record and when it was seen. */
public class BleDevice implements Parcelable {
    private BluetoothDevice mDevice;
    private int mRssi;
    private byte[] mScanRecord;
    private long mTimestampNanos;
    /**
     * Firmware version text. It is null until setVersion is called, and isNew then counts the
     * device as old.
     */
    private String mVersion;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestampNanos = timestampNanos;
    }

    protected BleDevice(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mRssi = in.readInt();
        mScanRecord = in.createByteArray();
        mTimestampNanos = in.readLong();
        mVersion = in.readString();
    }

    public BluetoothDevice getDevice() { return mDevice; }
    /**
     * A missing device gives null here rather than an exception.
     */
    public String getMac() { return mDevice == null ? null : mDevice.getAddress(); }
    public String getName() { return mDevice == null ? null : mDevice.getName(); }
    public int getRssi() { return mRssi; }
    public byte[] getScanRecord() { return mScanRecord; }
    public long getTimestampNanos() { return mTimestampNanos; }
    public String getVersion() { return mVersion; }
    public void setVersion(String version) { mVersion = version; }

    /**
     * A device of the new protocol (firmware 3 and later, the version the upgrade screen moves old
     * devices to) answers the server's message command; an unknown version counts as old.
     */
    public boolean isNew() {
        if (mVersion == null) {
            return false;
        }
        try {
            // Only the part before the first dot counts: "3.1.0" gives 3 and so true, and "2.9"
            // gives false. An empty string or a non-number such as "v3" throws
            // NumberFormatException and counts as old.
            return Integer.parseInt(mVersion.trim().split("\\.")[0]) >= 3;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; a new field has to go in at the same position in
        // both.
        dest.writeParcelable(mDevice, flags);
        dest.writeInt(mRssi);
        dest.writeByteArray(mScanRecord);
        dest.writeLong(mTimestampNanos);
        dest.writeString(mVersion);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) { return new BleDevice(in); }

        @Override
        public BleDevice[] newArray(int size) { return new BleDevice[size]; }
    };
}
