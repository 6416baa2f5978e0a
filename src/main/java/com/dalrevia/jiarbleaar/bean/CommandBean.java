/*
 * One BLE command split into at most two packets; by2 is null when the whole frame fits in by1.
 */
package com.dalrevia.jiarbleaar.bean;

/**
 * 命令指令分条
 */
public class CommandBean {

    public byte[] by1;
    public byte[] by2;

    public void setCommand(byte[] firstPart, byte[] secondPart) {
        this.by1 = firstPart;
        this.by2 = secondPart;
    }
}
