package com.taltevo.android.vendor.modual.workflow.yunanju

import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowCaseEntity

/**
 * The "data" entity of a door-access alarm case: the person the alarm is about.
 */
data class YunAnJu(
        var personId: Long? = null,
        var personName: String? = null,
        var phone: String? = null
) {
    companion object {
        /** The person of a case (its JSON), read from its "data" entity as the case's button listener reads it. */
        fun ofCase(case: org.json.JSONObject): YunAnJu? = GsonHelper.fromJson(GsonHelper.fromJson(case.optString("entities", "[]"),
                Array<FlowCaseEntity>::class.java).find { it.key == "data" }?.value, YunAnJu::class.java)
    }
}
