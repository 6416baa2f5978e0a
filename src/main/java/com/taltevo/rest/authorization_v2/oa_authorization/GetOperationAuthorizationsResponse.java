/*
 * Wraps a list of OperationAuthorizationDTO entries together with a Long total. totalNum is set on
 * its own and is not derived from the list size, so the two can differ.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GetOperationAuthorizationsResponse {

    //业务管理进行某一个操作视距的授权列表
    @ItemType(OperationAuthorizationDTO.class)
    private List<OperationAuthorizationDTO> authorizations;

    //总数
    private Long totalNum;

    public GetOperationAuthorizationsResponse() {
    }

    /**
     * Takes the list and the total as given, with no check that they match.
     */
    public GetOperationAuthorizationsResponse(List<OperationAuthorizationDTO> authorizations, Long totalNum) {
        this.authorizations = authorizations;
        this.totalNum = totalNum;
    }

    public List<OperationAuthorizationDTO> getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(List<OperationAuthorizationDTO> authorizations) {
        this.authorizations = authorizations;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
