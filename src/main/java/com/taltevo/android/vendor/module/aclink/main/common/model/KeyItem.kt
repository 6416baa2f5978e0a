/*
 * A plain mutable record: text fields start null, and ids, type and end time start at 0, so an
 * unset key reads as id 0.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * One Bluetooth door key of the user: the door's MAC address and name, the key secret and its
 * type, the ids of door, authorization and key, when it expires, and the door's driver type.
 */
class KeyItem {
    var macAddress: String? = null
    var displayName: String? = null
    var key: String? = null
    var keyType: Byte = 0
    var doorId: Long = 0
    var authId: Long = 0
    var keyId: Long = 0
    var endTimeMills: Long = 0
    var driver: String? = null
}
