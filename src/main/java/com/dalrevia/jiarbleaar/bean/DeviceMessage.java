/*
 * Plain holder for a device name plus card, validity, auth and floor strings; only the name is set
 * by the constructor.
 */
package com.dalrevia.jiarbleaar.bean;

/**
 * 设备信息实体类
 */
public class DeviceMessage {

    public String deviceName;

    public String cardNum;
    public String valiTime;
    public String auth;
    public String commonFloor;
    public String liveFloor;
    public String selectFloorNum;

    public DeviceMessage(String deviceName) {
        this.deviceName = deviceName;
    }
}
