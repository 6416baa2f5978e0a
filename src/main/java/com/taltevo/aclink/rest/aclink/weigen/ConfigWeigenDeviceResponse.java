/*
 * Configuration data for one device, returned as the payload of ConfigWeigenRestResponse: names, a
 * hardware id, a receiver IP, a time window and several QR values. QR data comes in three shapes:
 * single strings (doorOpenQr, keyQr, groupQr), a list of DoorGroupQrDTO, and a list of
 * WeigenGroupQrDTO name-and-code pairs. Every field is a plain property with no checks, so any of
 * them may be null.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.aclink.rest.aclink.DoorGroupQrDTO;
import java.util.List;

public class ConfigWeigenDeviceResponse {
    private String name;
    private String ownerName;
    private String hardwareId;
    private String receiverIp;
    /**
     * startTime and endTime are boxed Longs. The code sets no unit for them and no order between
     * them, so a reader must not assume that endTime is later than startTime.
     */
    private Long startTime;
    private Long endTime;
    private String doorOpenQr;
    private String keyQr;
    private String groupQr;
    /**
     * The list setters store the caller's list itself rather than a copy, so later changes to that
     * list show through the getters.
     */
    private List<DoorGroupQrDTO> doorGroupQrList;
    private List<WeigenGroupQrDTO> groups;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getReceiverIp() {
        return receiverIp;
    }

    public void setReceiverIp(String receiverIp) {
        this.receiverIp = receiverIp;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDoorOpenQr() {
        return doorOpenQr;
    }

    public void setDoorOpenQr(String doorOpenQr) {
        this.doorOpenQr = doorOpenQr;
    }

    public String getKeyQr() {
        return keyQr;
    }

    public void setKeyQr(String keyQr) {
        this.keyQr = keyQr;
    }

    public String getGroupQr() {
        return groupQr;
    }

    public void setGroupQr(String groupQr) {
        this.groupQr = groupQr;
    }

    public List<DoorGroupQrDTO> getDoorGroupQrList() {
        return doorGroupQrList;
    }

    public void setDoorGroupQrList(List<DoorGroupQrDTO> doorGroupQrList) {
        this.doorGroupQrList = doorGroupQrList;
    }

    public List<WeigenGroupQrDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<WeigenGroupQrDTO> groups) {
        this.groups = groups;
    }
}
