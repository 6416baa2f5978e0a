/*
 * A mutable record whose fields all start empty (null or 0), so a freshly built lock carries only
 * what its creator set.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.model

import com.taltevo.ble.data.BleDevice

/**
 * A door lock found by a Bluetooth scan, with the key the user holds for it once matched.
 * deviceType: 2 own key, 3 visitor key, 5 not matched yet, 6 or 8 not activated.
 * Two locks are equal when they have the same MAC address, so repeated advertisements of one lock
 * are listed once.
 */
class LockDevice {
    var btName: String? = null
    var displayName: String? = null
    var ownerName: String? = null
    var deviceAddress: String? = null
    var deviceRssi: Int = 0
    var deviceType: Byte = 0
    var lockVersion: String? = null
    var bleDevice: BleDevice? = null
    var deviceKey: String? = null
    var driverType: String? = null
    var keyType: Byte = 0
    var doorId: Long = 0
    var authId: Long = 0
    var keyId: Long = 0
    var startTimeMills: Long = 0
    var endTimeMills: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockDevice) return false
        // Compares case-insensitively, so "AA:BB" and "aa:bb" match. Two locks without an address
        // are equal too, because Kotlin's nullable equals treats two nulls as equal.
        return deviceAddress.equals(other.deviceAddress, ignoreCase = true)
    }

    /**
     * Lowercases before hashing to stay consistent with the case-insensitive equals, so hash sets
     * and distinct() merge both spellings; a missing address hashes to 0.
     */
    override fun hashCode(): Int = deviceAddress?.lowercase()?.hashCode() ?: 0
}
