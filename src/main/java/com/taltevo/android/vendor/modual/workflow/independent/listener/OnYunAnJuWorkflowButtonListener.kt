/*
 * Handles a click on a workflow button for a case by checking its inputs and possibly opening a
 * blacklist or whitelist entry screen. The case may be either of two DTO types, and each supplies
 * a module ID, a button list and entities. All of these must be present, and the button's step
 * type must be non-blank, or the method returns 0. For a NO_STEP button, its JSON param is read as
 * a NodeParam. The node type then picks the screen, which receives the whole case DTO as JSON, and
 * the method returns 3. Every other path returns 0.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener

import android.util.Log

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.park.model.NodeParam
import com.taltevo.android.vendor.modual.workflow.yunanju.AddBlacklistActivity
import com.taltevo.android.vendor.modual.workflow.yunanju.AddWhitelistActivity
import com.taltevo.android.vendor.modual.workflow.yunanju.YunAnJu
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowButtonDTO
import com.taltevo.rest.flow.FlowCaseBriefDTO
import com.taltevo.rest.flow.FlowCaseDetailDTOV2
import com.taltevo.rest.flow.FlowCaseEntity
import com.taltevo.rest.flow.FlowStepType

class OnYunAnJuWorkflowButtonListener : BaseOnWorkflowButtonListener {
    companion object {
        /**
         *  黑名单
         */
        private const val ANJUBLACKLIST = "ANJUBLACKLIST"
        /**
         * Node type that selects the whitelist screen; it is matched case-insensitively, as is the
         * blacklist value.
         */
        private const val ANJUWHITELIST = "ANJUWHITELIST"
    }


    override fun onWorkflowButtonClick(activity: BaseFragmentActivity?, buttonDTO: FlowButtonDTO?, dto: Any?): Int {
        // 参数不合法
        if (activity == null) {
            return 0
        }
        if (buttonDTO == null || dto == null) {
            return 0
        }
        // 1.get module.
        val moduleId: Long?
        var list: List<FlowButtonDTO>? = null
        var entities: List<FlowCaseEntity> = emptyList()

        // Only the two DTO types are accepted; any other object, such as a plain String, returns
        // 0.
        when (dto) {
            is FlowCaseBriefDTO -> {
                moduleId = dto.moduleId
                list = dto.buttons
                entities = dto.entities
                Log.d("vvv", dto.toString())
            }
            is FlowCaseDetailDTOV2 -> {
                moduleId = dto.moduleId
                list = dto.buttons
                entities = dto.entities
                Log.d("vvv", dto.toString())
            }
            else -> {
                return 0
            }
        }

        if (moduleId == null) {
            return 0
        }

        if (list.isNullOrEmpty()) {
            return 0
        }

        if (entities.isEmpty()) {
            return 0
        }

        val flowStepType = buttonDTO.flowStepType
        if (flowStepType.isNullOrBlank()) {
            return 0
        }

        val yunanju = GsonHelper.fromJson(entities.find { it.key ?: "" == "data" }?.value, YunAnJu::class.java)

        // The match ignores case, so a step type "no_step" is treated the same as the NO_STEP
        // code.
        if (buttonDTO.flowStepType.equals(FlowStepType.NO_STEP.code, ignoreCase = true)) {
            // A NO_STEP button without param returns 0.
            val nodeParam = GsonHelper.fromJson(buttonDTO.param ?: return 0, NodeParam::class.java)

            if (ANJUBLACKLIST.equals(nodeParam.nodeType, true) ) {
                AddBlacklistActivity.actionActivityForResult(activity, GsonHelper.toJson(dto))
                return 3
            } else if (ANJUWHITELIST.equals(nodeParam.nodeType, true) ) {
                AddWhitelistActivity.actionActivityForResult(activity, GsonHelper.toJson(dto))
                return 3
            }
        }
        // A NO_STEP button whose node type matches neither list ends here, as does any other step
        // type.
        return 0
    }
}
