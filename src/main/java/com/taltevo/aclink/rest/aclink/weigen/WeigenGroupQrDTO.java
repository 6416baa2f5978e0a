/*
 * Pairs a group name with its QR code string. ConfigWeigenDeviceResponse holds a list of these in
 * its groups field.
 */
package com.taltevo.aclink.rest.aclink.weigen;

public class WeigenGroupQrDTO {
    private String groupName;
    private String qrCode;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
