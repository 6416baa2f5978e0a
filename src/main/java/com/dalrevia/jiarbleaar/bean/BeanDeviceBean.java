/*
 * Holds the state kept for one lock device: its type and identifier, sync, online and auto- or
 * shake-open flags, the scanned MACs, and the per-MAC random values. getRandomMac picks which
 * BluetoothDevice to use, depending on the macName config value. clone gives a field-by-field
 * copy, so the copy and the original share the same maps, device and message objects.
 */
package com.dalrevia.jiarbleaar.bean;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalrevia.jiarbleaar.constant.Constant;
import com.dalrevia.jiarbleaar.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 蓝牙设备实体类
 */
public class BeanDeviceBean implements Cloneable {

    /**
     * 设备类型
     * 传入的为1，（单元门000b）
     * 传入的为2（客梯020b）0
     * 传入的为3（货梯040b）
     * 传入的4，（小区门0011）
     */
    public String deviceType;
    /**
     * 设备标识
     */
    public String deviceUnique;
    /**
     * 是否已经在同步
     */
    public boolean isSync = false;
    /**
     * 信号
     */
    public String signalNum = "85";
    /**
     * 设备蓝牙mac地址
     */
    public BluetoothDevice mac;
    /**
     * 是否正在连接
     */
    public boolean isOnLine = false;
    /**
     * ui线程是否正在连接
     */
    public boolean isUiOnLine = false;
    /**
     * 相关信息
     */
    public DeviceMessage message;
    /**
     * 扫描到到蓝牙通讯协议
     */
    public String protocolVersion;
    /**
     * 扫描到的时间
     */
    public long lastScanTime;
    /**
     * 扫描到的mac集合
     */
    public Map<String, BluetoothDevice> macs = new HashMap<>();
    /**
     * key为mac地址，value 为随机数
     */
    public Map<String, String> mapEncrept = new HashMap<>();
    /**
     * 加密信息
     */
    public String encreptMac;

    /**
     * 是否允许自动开门
     */
    public boolean isAutoOpen = false;

    /**
     * 是否正在自动开门
     */
    public boolean isAutoOpening = false;

    /**
     * 是否正在摇一摇开门
     */
    public boolean isShakeOpening = false;

    /**
     * 获取随机的蓝牙mac
     */
    public BluetoothDevice getRandomMac(Context mContext) {
        // A macName of 0 means the device advertises under several MACs, so one scanned entry is
        // picked at random; any other value uses the fixed mac field.
        if (Constant.getBleConfigBean(mContext).macName == 0) {
            // The map values are copied into a list so that an index can be drawn; the order
            // follows HashMap iteration.
            List<BluetoothDevice> listMac = new ArrayList<>(macs.values());
            LogUtils.e("有---" +listMac.size());
            // With three scanned MACs the index is 0, 1 or 2; an empty map makes nextInt(0) throw
            // IllegalArgumentException.
            return listMac.get(new Random().nextInt(listMac.size()));
        } else {
            return mac;
        }
    }

    @Override
    public String toString() {
        // Only the three auto- and shake-open flags are printed.
        return "BeanDeviceBean{" +
                "isAutoOpen=" + isAutoOpen +
                ", isAutoOpening=" + isAutoOpening +
                ", isShakeOpening=" + isShakeOpening +
                '}';
    }

    @Override
    public Object clone() {

        BeanDeviceBean copy = null;
        try {
            // Object.clone copies fields by reference, so macs, mapEncrept, mac and message stay
            // shared with the original.
            copy = (BeanDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Null is returned only if cloning fails, which the Cloneable declaration prevents.
        return copy;
    }
}
