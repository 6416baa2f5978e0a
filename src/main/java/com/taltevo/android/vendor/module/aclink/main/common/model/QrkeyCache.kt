/*
 * userId starts at 0 and the list at null, so an empty cache holds neither.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * The cached QR keys of one user, with the address of the usage introduction page.
 */
class QrkeyCache {
    var userId: Long = 0
    var dataList: ArrayList<QrKey>? = null
    var introUrl: String? = null
}
