/*
 * Builds door-open and floor-open commands and hands them to the base class's single-exchange
 * flow. Each method returns false when an exchange is already running, and true once it has
 * started one.
 */
package com.dalrevia.jiarbleaar.model;

import android.content.Context;

import com.dalrevia.jiarbleaar.bean.BeanDeviceBean;
import com.dalrevia.jiarbleaar.bledata.Command;
import com.dalrevia.jiarbleaar.icontroller.IGattController;
import com.dalrevia.jiarbleaar.manager.GattManager;
import com.dalrevia.jiarbleaar.util.LogUtils;
import com.dalrevia.jiarbleaar.util.StringUtils;

public class GattModel extends BeanGattMode implements GattManager.GattStausCallback {
    public GattModel(Context mContext, final IGattController mSDKCallback) {
        super(mContext, mSDKCallback);
    }

    /**
     * The command is built on the thread started by beanOpen, and any exception from
     * Command.handOpenDoor is only printed. If message.command is then null, the method
     * disconnects, frees the slot and reports a fixed upgrade-prompt message through onFile
     * instead of calling onStart.
     */
    public boolean handOpenDoor(final byte[] bleSecret, final String userUnique, final String random, BeanDeviceBean bean) {
        return beanOpen(bean, new Runnable() {
            @Override
            public void run() {
                try {
                    message.command = Command.handOpenDoor(bleSecret, userUnique, random);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("获取完数据");
                if (message.command != null) {
                    mSDKCallback.onStart();//onstart只有command 对象生成了才会发出正确的信息，所以放在梅那
                } else {
                    mManager.disconnect();
                    isFinishOk = true;
                    mSDKCallback.onFile("当前APP版本过低,请升级.否则无法正常使用最新设备.");
                }
            }
        });
    }

    /**
     * Same flow as handOpenDoor, with the floor bytes passed to Command.handOpenFloor and both
     * built packets logged as hex.
     */
    public boolean handOpenFloor(final byte[] bleSecret, final String userUnique, final String random, final byte[] floors, BeanDeviceBean bean) {
        return beanOpen(bean, new Runnable() {
            @Override
            public void run() {
                try {
                    message.command = Command.handOpenFloor(bleSecret, userUnique, random, floors);
                    LogUtils.i("ysy", "s:" + StringUtils.bytes2hex02(message.command.by1) + " s1:" + StringUtils.bytes2hex02(message.command.by2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (message.command != null)
                    mSDKCallback.onStart();//onstart只有command 对象生成了才会发出正确的信息，所以放在梅那
                else {
                    mManager.disconnect();
                    isFinishOk = true;
                    mSDKCallback.onFile("当前APP版本过低,请升级.否则无法正常使用最新设备.");
                }
            }
        });
    }

}
