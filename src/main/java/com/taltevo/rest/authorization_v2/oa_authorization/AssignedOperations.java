/*
 * Pairs an all-operations flag with a list of operation ids. The object can be built empty and
 * filled through setters, or built in one step with the two-argument constructor.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

import java.util.List;

public class AssignedOperations {


    //是否所有操作，1-是
    private Byte allOperationFlag;

    //业务管理操作id
    private List<Long> operationIds;

    public AssignedOperations() {
    }

    /**
     * Stores both arguments as given, without copying the list and without checking that the flag
     * and the list agree.
     */
    public AssignedOperations(Byte allOperationFlag, List<Long> operationIds) {
        this.allOperationFlag = allOperationFlag;
        this.operationIds = operationIds;
    }

    public Byte getAllOperationFlag() {
        return allOperationFlag;
    }

    public void setAllOperationFlag(Byte allOperationFlag) {
        this.allOperationFlag = allOperationFlag;
    }

    public List<Long> getOperationIds() {
        return operationIds;
    }

    public void setOperationIds(List<Long> operationIds) {
        this.operationIds = operationIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
