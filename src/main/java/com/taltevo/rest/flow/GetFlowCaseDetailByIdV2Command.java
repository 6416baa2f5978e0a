/*
 * Carries the request parameters for fetching one flow case's detail: the case id, the caller's id
 * and user type, and three byte switches, with toString rendering the object as JSON through
 * StringHelper.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * <ul>
 * <li>flowCaseId: flowCase的id</li>
 * <li>flowUserType: 用户的类型 @FlowUserType</li>
 * <li>completedProcessorCommentFlag: 已结束节点审批时, 审批人是否要获取备注</li>
 * <li>userId: 当前用户id(用户可能是普通用户或者超级管理员)</li>
 * <li>checkProcessor: 校验用户是不是当前节点的处理人</li>
 * <li>needFlowButton: 是否需要工作流按钮(审批按钮)</li>
 * </ul>
 */
public class GetFlowCaseDetailByIdV2Command {

    private Long flowCaseId;
    
    /**
     * Kept as a free-form String, so nothing here ties it to the values the class comment points
     * to.
     */
    private String flowUserType;

    /**
     * The three Byte switches are wrapper objects and start as null, so a reader must handle null
     * apart from any explicit value; nothing in this class sets a default.
     */
    private Byte completedProcessorCommentFlag;
    
    private Long userId;
    
    private Byte checkProcessor;

    private Byte needFlowButton;
    
    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
    
    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
    
    public Byte getCompletedProcessorCommentFlag() {
        return completedProcessorCommentFlag;
    }

    public void setCompletedProcessorCommentFlag(Byte completedProcessorCommentFlag) {
        this.completedProcessorCommentFlag = completedProcessorCommentFlag;
    }


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getCheckProcessor() {
        return checkProcessor;
    }

    public void setCheckProcessor(Byte checkProcessor) {
        this.checkProcessor = checkProcessor;
    }

    public Byte getNeedFlowButton() {
        return needFlowButton;
    }

    public void setNeedFlowButton(Byte needFlowButton) {
        this.needFlowButton = needFlowButton;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
