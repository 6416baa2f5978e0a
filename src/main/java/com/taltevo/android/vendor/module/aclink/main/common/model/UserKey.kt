/*
 * userId defaults to 0 and keyItems to null until filled.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * The cached Bluetooth keys of one user.
 */
class UserKey {
    var userId: Long = 0
    var keyItems: ArrayList<KeyItem>? = null
}
