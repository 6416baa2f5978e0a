/*
 * Carries a door-access capability record across Android components as a Parcelable: writeToParcel
 * flattens all eleven fields in declaration order, and CREATOR rebuilds the object by reading them
 * back in that same order.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

import android.os.Parcel
import android.os.Parcelable

data class AccessCapability(
    val isSupportQR: Int,
    val isSupportCard: Int,
    val isSupportCode: Int,
    val isSupportSmart: Int,
    val isSupportLongRange: Int,
    val isSupportFace: Int,
    val isShowMyKey: Int,
    val isHighlight: Int,
    val appId: Long,
    val sn: String,
    val isFromNFC: Int,//是否走NFC入口进入
): Parcelable {
    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is eight ints, then the long appId, the string sn and a last int; any change to
     * this order must be made in createFromParcel too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(isSupportQR)
            writeInt(isSupportCard)
            writeInt(isSupportCode)
            writeInt(isSupportSmart)
            writeInt(isSupportLongRange)
            writeInt(isSupportFace)
            writeInt(isShowMyKey)
            writeInt(isHighlight)
            writeLong(appId)
            writeString(sn)
            writeInt(isFromNFC)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccessCapability> {
        override fun createFromParcel(parcel: Parcel): AccessCapability {
            // Reads are positional; readString()!! throws a NullPointerException if a null string
            // sits where sn is expected.
            return AccessCapability(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AccessCapability?> {
            return arrayOfNulls(size)
        }
    }
}
