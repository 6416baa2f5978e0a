/*
 * Pairs a flow case user with an edit permission flag and gives supervisors an order that puts the
 * current user first. compareTo checks three cases in turn: the same user id, this entry being the
 * current user, and the other entry being the current user. Any other pair compares as 0.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.rest.flow.FlowCaseUserDTO;

public class Supervisor implements Comparable<Supervisor> {

    /** 督导人信息 */
    private FlowCaseUserDTO flowCaseUserDTO;
    /** 权限 */
    private boolean canEdit;

    public Supervisor(FlowCaseUserDTO flowCaseUserDTO, boolean canEdit) {
        this.flowCaseUserDTO = flowCaseUserDTO;
        this.canEdit = canEdit;
    }

    public FlowCaseUserDTO getFlowCaseUserDTO() {
        return flowCaseUserDTO;
    }

    public void setFlowCaseUserDTO(FlowCaseUserDTO flowCaseUserDTO) {
        this.flowCaseUserDTO = flowCaseUserDTO;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public int compareTo(Supervisor o) {

        // 当前督导人和下一个督导人相同的情况
        if (flowCaseUserDTO != null && flowCaseUserDTO.getUserId() != null && o != null && o.getFlowCaseUserDTO() != null
                && flowCaseUserDTO.getUserId().equals(o.getFlowCaseUserDTO().getUserId())) {
            // This check runs before the self checks, so two entries with the same user id yield
            // 1, even when that user is the current user.
            return 1;
        }

        // 当前督导人是自己的情况
        if (flowCaseUserDTO != null && Long.valueOf(UserInfoCache.getUid()).equals(flowCaseUserDTO.getUserId())) {
            return -1;
        }

        // 当前督导人不是自己，但是下一个督导人是自己的情况
        if (o != null && o.getFlowCaseUserDTO() != null && Long.valueOf(UserInfoCache.getUid()).equals(o.getFlowCaseUserDTO().getUserId())) {
            return 1;
        }

        // Neither entry is the current user, so a stable sort keeps their existing order.
        return 0;
    }
}
