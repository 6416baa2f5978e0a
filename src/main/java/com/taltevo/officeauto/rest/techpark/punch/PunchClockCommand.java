/*
 * Mutable request for one punch: an enterprise id, an identification string, latitude and
 * longitude, a WiFi MAC string, and three Byte codes for punch type, creation type and an off-duty
 * update flag. All fields have plain getters and setters with no validation, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

public class PunchClockCommand {
    private Long enterpriseId;
    private String identification;
    /**
     * Boxed Doubles; null stands for no coordinate, and no range check is made.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Stored as given; no MAC format check or case normalization happens here.
     */
    private String wifiMac;
    private Byte punchType;
    /**
     * A Byte such as CreateType.getCode() returns, for example 2 for AUTO_PUNCH, fits here; there
     * is no enum check, so any Byte is accepted.
     */
    private Byte createType;
    /**
     * A Byte flag, not a Boolean, so null, 0 and other values are all distinct states.
     */
    private Byte updateOffDutyFlag;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Byte getCreateType() {
        return createType;
    }

    public void setCreateType(Byte createType) {
        this.createType = createType;
    }

    public Byte getUpdateOffDutyFlag() {
        return updateOffDutyFlag;
    }

    public void setUpdateOffDutyFlag(Byte updateOffDutyFlag) {
        this.updateOffDutyFlag = updateOffDutyFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
