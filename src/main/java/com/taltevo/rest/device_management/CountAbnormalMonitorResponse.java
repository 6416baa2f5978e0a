package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class CountAbnormalMonitorResponse {
    /**
     * There is no constructor that sets defaults, so unlike the other Count responses here, every
     * counter is null until set.
     */
    private Long abnormalDeviceNum;

    private Long repairDeviceNum;

    private Long abnormalTaskNum;

    private Long abnormalEmployeeNum;

    public Long getAbnormalDeviceNum() {
        return abnormalDeviceNum;
    }

    public void setAbnormalDeviceNum(Long abnormalDeviceNum) {
        this.abnormalDeviceNum = abnormalDeviceNum;
    }

    public Long getRepairDeviceNum() {
        return repairDeviceNum;
    }

    public void setRepairDeviceNum(Long repairDeviceNum) {
        this.repairDeviceNum = repairDeviceNum;
    }

    public Long getAbnormalTaskNum() {
        return abnormalTaskNum;
    }

    public void setAbnormalTaskNum(Long abnormalTaskNum) {
        this.abnormalTaskNum = abnormalTaskNum;
    }

    public Long getAbnormalEmployeeNum() {
        return abnormalEmployeeNum;
    }

    public void setAbnormalEmployeeNum(Long abnormalEmployeeNum) {
        this.abnormalEmployeeNum = abnormalEmployeeNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
