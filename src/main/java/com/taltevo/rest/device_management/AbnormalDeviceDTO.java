/*
 * Carries one abnormal-device record between the REST layer and its callers: which device, what
 * went wrong, when it happened, when repair started and ended, where, and who repaired it. Every
 * field is a boxed type with a plain getter and setter, so any field not set stays null. toString
 * hands the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class AbnormalDeviceDTO {
    private Long id;

    private Long deviceId;

    private String deviceName;

    /**
     * Held as a raw Byte; the class does not tie it to any enum, so the caller decides which code
     * table applies.
     */
    private Byte maintenanceType;

    private String errorDescription;

    /**
     * The three time fields are plain Long values with no unit or conversion applied here, so
     * happened, start and end must all use the same unit as the code that fills them.
     */
    private Long happenedTime;

    private Long repairStartTime;

    private Long repairEndTime;

    private String location;

    /**
     * Unlike id and deviceId, this identifier is a String, so it is not interchangeable with the
     * Long ids.
     */
    private String repairId;

    private String repairer;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Byte getMaintenanceType() {
        return maintenanceType;
    }

    public void setMaintenanceType(Byte maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Long getHappenedTime() {
        return happenedTime;
    }

    public void setHappenedTime(Long happenedTime) {
        this.happenedTime = happenedTime;
    }

    public Long getRepairStartTime() {
        return repairStartTime;
    }

    public void setRepairStartTime(Long repairStartTime) {
        this.repairStartTime = repairStartTime;
    }

    public Long getRepairEndTime() {
        return repairEndTime;
    }

    public void setRepairEndTime(Long repairEndTime) {
        this.repairEndTime = repairEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairer() {
        return repairer;
    }

    public void setRepairer(String repairer) {
        this.repairer = repairer;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
