/*
 * BLE tuning values in which a stored 0 means unset and a getter then returns a built-in default.
 */
package com.dalrevia.jiarbleaar.bean;

public class BleConfigBean {
    public BleConfigBean() {
    }

    public String vendor = "--";
    public String phoneName = "--";
    //节点数
    private int gattNumber = 0;
    //扫描时间
    private int scanTime = 0;
    //蓝牙连接超时
    private int connOutTime = 0;
    //是否重连
    private int reconnect = 0;

    //是否是变mac
    public int macName = 0;

    public int getGattNumber() {
        // Defaults to 2 when unset.
        return gattNumber == 0 ? 2 : gattNumber;
    }

    public int getScanTime() {
        // Returns 4000 when unset and 6000 for any other stored value.
        return scanTime == 0 ? 4000 : 6000;
    }

    public int getConnOutTime() {
        // Defaults to 800 when unset.
        return connOutTime == 0 ? 800 : connOutTime;
    }

    public boolean getReconnect() {
        // Only a stored 1 turns reconnecting on.
        return reconnect == 1 ? true : false;
    }
}
