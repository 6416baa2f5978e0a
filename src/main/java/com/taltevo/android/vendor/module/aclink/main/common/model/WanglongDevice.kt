/*
 * Equality and hash use devUnique alone, so a set keeps one entry per device however often it is
 * scanned. Two devices without devUnique are equal and both hash to 0.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * A Wanglong device found by a scan: its unique id and type ("1" elevator, otherwise door), and
 * once matched with a key, its name and the key. Two scans of one device are equal (same devUnique).
 */
class WanglongDevice {
    var devUnique: String? = null
    var devType: String? = null
    var deviceName: String? = null
    var keyU: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WanglongDevice) return false
        return devUnique == other.devUnique
    }

    override fun hashCode(): Int = devUnique?.hashCode() ?: 0
}
