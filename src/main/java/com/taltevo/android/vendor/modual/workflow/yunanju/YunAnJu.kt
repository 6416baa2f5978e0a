package com.taltevo.android.vendor.modual.workflow.yunanju

/**
 * The "data" entity of a door-access alarm case: the person the alarm is about.
 */
data class YunAnJu(
        var personId: Long? = null,
        var personName: String? = null,
        var phone: String? = null
)
