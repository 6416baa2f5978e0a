/*
 * Three nullable fields, all null until set; ownerType holds the owner type code as a Byte.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * A place doors belong to, for the statistics pickers: an enterprise or a community, by owner type.
 */
class AccessCategory {
    var id: Long? = null
    var name: String? = null
    var ownerType: Byte? = null
}
