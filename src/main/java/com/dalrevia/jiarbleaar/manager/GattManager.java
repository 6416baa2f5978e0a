/*
 * Drives one BLE GATT link to a remote device. connect opens the link, and a background thread
 * then waits for the primary service, takes the write characteristic and subscribes to the notify
 * characteristic. writeData sends a command over that characteristic, and the single reply
 * notification goes to the GattStausCallback before the link is dropped. STATE, mBluetoothGatt and
 * write are shared between the caller's thread, the stack's callback thread and the discovery
 * thread. Callers connect, wait for onServicesDiscovered, write, then receive onfinish; a
 * disconnect reported by the stack closes the gatt and clears write, so the next connect starts
 * fresh.
 */
package com.dalrevia.jiarbleaar.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dalrevia.jiarbleaar.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class GattManager {

    private static final String TAG = "ContentValues";

    /**
     * Service and characteristic UUIDs in Bluetooth base UUID form; CHARACTERS[0] is written to
     * and CHARACTERS[1] is subscribed to for replies.
     */
    public static final UUID PRIMARY_SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID[] CHARACTERS = {UUID.fromString("00001001-0000-1000-8000-00805f9b34fb"), UUID.fromString("00001002-0000-1000-8000-00805f9b34fb")};
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902), which is written to turn
     * notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Context mContext;
    /**
     * Holds BluetoothGatt STATE_* values. connect proceeds only from STATE_DISCONNECTED, so a call
     * made while connecting or connected returns false.
     */
    public volatile int STATE = BluetoothGatt.STATE_DISCONNECTED;

    /**
     * Optional listener; every use checks it for null.
     */
    private GattStausCallback callback;

    /**
     * Current link. connect sets it and close or disconnectClose null it; the discovery thread
     * keeps looping until it becomes null.
     */
    private volatile BluetoothGatt mBluetoothGatt;

    private MyBluetoothGattCallback mGattCallback;

    /**
     * Filled in by the discovery thread; writeData returns false while it is null.
     */
    private BluetoothGattCharacteristic write;

    public GattManager(Context mContext) {
        this.mContext = mContext;

    }


    /**
     * Returns true once connectGatt has been issued, not once the link is up; real progress
     * arrives later in MyBluetoothGattCallback.
     */
    public boolean connect(final BluetoothDevice device) {

        if (STATE == BluetoothGatt.STATE_DISCONNECTED) {
            // STATE moves to CONNECTING before connectGatt, so a second call during setup is
            // refused.
            STATE = BluetoothGatt.STATE_CONNECTING;
            if (callback != null) {
                callback.GattStaus(STATE);
            }
            mGattCallback = new MyBluetoothGattCallback();
            // From API 23 onward the LE transport is requested explicitly, so a dual-mode device
            // is reached over LE; autoConnect false asks for a direct connection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);

            } else {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            }

            // A null gatt resets STATE so a later connect can try again; the listener was already
            // told CONNECTING and gets no follow-up here.
            if (mBluetoothGatt == null) {
                STATE = BluetoothGatt.STATE_DISCONNECTED;
                return false;
            }
            LogUtils.e("连接开始---------------------------------------" + device.getAddress() + ";" + mBluetoothGatt);

        } else {
            return false;
        }
        return true;
    }

    /**
     * Reconnects the existing gatt object, and does nothing once close has cleared it.
     */
    public void connect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.connect();
        }
    }

    /**
     * STATE is set first; the stack's disconnect callback then runs disconnectClose to release the
     * gatt.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            STATE = BluetoothGatt.STATE_DISCONNECTED;
            LogUtils.e("主动断开连接------------------------------------");
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Releases the gatt at once instead of waiting for the callback. A later disconnect callback
     * then finds mBluetoothGatt null, and disconnectClose has nothing left to close before STATE
     * is reported.
     */
    public void disconnectOnConn() {
        disconnect();
        disconnectClose();
    }


    /**
     * The result only says whether the stack accepted the write; the device's reply comes later
     * through onCharacteristicChanged.
     */
    public boolean writeData(byte[] data) {

        if (write == null) {
            return false;
        }
        //把数据填充
        write.setValue(data);

        //发送
        boolean b = mBluetoothGatt.writeCharacteristic(write);
        LogUtils.e("发送数据结果=" + b + ";" + data);
        return b;
    }


    /**
     * Same teardown as disconnectClose but without the setLeServiceEnable calls; it is used for
     * unknown states, failed discovery and reconnect.
     */
    private synchronized void close() {
        LogUtils.e("清空数据了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        mGattCallback = null;
        if (mBluetoothGatt != null) {


            //这里做了一个清除缓存的操作
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                // refresh is looked up and invoked by reflection and its result is not used; any
                // failure is only logged, and close still runs.
                Method localMethod = localBluetoothGatt.getClass().getMethod(
                        "refresh");
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(
                            localBluetoothGatt)).booleanValue();
                }
            } catch (Exception localException) {
                Log.i(TAG, "An exception occured while refreshing device");
            }
            // Nulling the field also ends the discovery thread's loop.
            mBluetoothGatt.close();

            mBluetoothGatt = null;
        }

        if (write != null) {
            write = null;
        }


    }


    private synchronized void disconnectClose() {
        LogUtils.e("清空数据了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        mGattCallback = null;
        if (mBluetoothGatt != null) {


            //这里做了一个清除缓存的操作
            try {
                // Wraps the reflective refresh between setLeServiceEnable(false) and
                // setLeServiceEnable(true).
                setLeServiceEnable(false);

                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod(
                        "refresh");
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(
                            localBluetoothGatt)).booleanValue();
                }
                setLeServiceEnable(true);
            } catch (Exception localException) {
                Log.i(TAG, "An exception occured while refreshing device");
            }
            mBluetoothGatt.close();

            mBluetoothGatt = null;
        }

        if (write != null) {
            write = null;
        }


    }

    /**
     * Reads BluetoothDevice's static sService field by reflection, then calls its onLeServiceUp
     * method for true or its onBrEdrDown method for false. If the field cannot be read or is null,
     * it returns silently. Errors from the method lookup or call are logged and swallowed, so
     * callers never see an exception.
     */
    public static void setLeServiceEnable(boolean value) {
        try {
            Object leService;
            try {
                Field localField = BluetoothDevice.class.getDeclaredField("sService");
                localField.setAccessible(true);
                leService = localField.get(null);
                if (leService == null) return;
            } catch (Exception localException) {
                return;
            }
            if (value) {
                Method localMethod = leService.getClass().getDeclaredMethod("onLeServiceUp");
                localMethod.setAccessible(true);
                LogUtils.e("传说开启了服务");
                localMethod.invoke(leService);
                return;
            }
            Method localMethod = leService.getClass().getDeclaredMethod("onBrEdrDown");
            localMethod.setAccessible(true);
            LogUtils.e("传说关闭了服务");
            localMethod.invoke(leService);
            return;

        } catch (Exception e) {
            LogUtils.e("传说出错了服务");
            e.printStackTrace();
        }

    }

    /**
     * Runs on the stack's callback thread; it keeps STATE in step with the link and forwards every
     * change to the listener.
     */
    class MyBluetoothGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect from a gatt other than the current one is only closed, so it cannot
                // tear down or report on the live connection.
                if (mBluetoothGatt != null && gatt != mBluetoothGatt) {
                    gatt.close();
                    return;
                }
                //断开连接
                disconnectClose();
                LogUtils.e("断开连接------------------------------------");
                STATE = BluetoothGatt.STATE_DISCONNECTED;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                //开始链接
                STATE = BluetoothGatt.STATE_CONNECTED;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }
                // Discovery is started here and again on each pass of the thread below, which
                // polls for the service instead of relying on onServicesDiscovered.
                mBluetoothGatt.discoverServices();
                // Each pass requests discovery, sleeps 100 ms and looks for PRIMARY_SERVICE; once
                // the service is found, the pass takes both characteristics, enables notification
                // and stops. The loop also ends when a teardown nulls mBluetoothGatt, and any
                // exception is logged before the next pass.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                if (mBluetoothGatt != null) {
                                    mBluetoothGatt.discoverServices();
                                    SystemClock.sleep(100);
                                    // Checked again after the sleep, because a disconnect may have
                                    // nulled the field in the meantime.
                                    if (mBluetoothGatt != null) {
                                        BluetoothGattService service = mBluetoothGatt.getService(PRIMARY_SERVICE);
                                        LogUtils.e("开始拿服务====" + service);
                                        if (service != null) {

                                            write = service.getCharacteristic(CHARACTERS[0]);
                                            BluetoothGattCharacteristic notify = service.getCharacteristic(CHARACTERS[1]);
                                            // This enables local delivery to
                                            // onCharacteristicChanged. The client configuration
                                            // descriptor is then written so the remote sends.
                                            mBluetoothGatt.setCharacteristicNotification(notify, true);
                                            BluetoothGattDescriptor cccd = notify.getDescriptor(CLIENT_CONFIG);
                                            // With a CCCD present, readiness is reported from
                                            // onDescriptorWrite once the write completes; without
                                            // one it is reported straight away.
                                            if (cccd != null) {
                                                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                                mBluetoothGatt.writeDescriptor(cccd);
                                            } else if (callback != null) {
                                                callback.onServicesDiscovered();
                                            }
                                            // Leaves the do-while after the first successful
                                            // setup.
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception localException) {
                                Log.i(TAG, "An exception occured while refreshing device");
                            }
                        } while (mBluetoothGatt != null);
                    }
                }).start();

            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                LogUtils.e("连接中");
                STATE = BluetoothGatt.STATE_CONNECTING;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                //正在断开中
                LogUtils.e("正在断开");
                STATE = BluetoothGatt.STATE_DISCONNECTING;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }
            } else {
                //状态异常
                close();
                // Any other state value is handled as a lost link: close has already released the
                // gatt, and DISCONNECTED is reported.
                LogUtils.e("未知的断开连接------------------------------------");
                STATE = BluetoothGatt.STATE_DISCONNECTED;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.e("获取到服务=" + status);

            // Success needs no action because the polling thread picks up the services; a failure
            // releases the gatt, which also ends that thread, and reports DISCONNECTED.
            if (status == BluetoothGatt.GATT_SUCCESS) {


            } else {
                //如果没有成功 则断开连接
                close();
                STATE = BluetoothGatt.STATE_DISCONNECTED;
                if (callback != null) {
                    callback.GattStaus(STATE);
                }

            }
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Only the CCCD write counts as setup done; this is the signal callers wait for before
            // calling writeData.
            if (CLIENT_CONFIG.equals(descriptor.getUuid()) && callback != null) {
                callback.onServicesDiscovered();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // UUIDs are compared as strings, and only the primary service's notify characteristic
            // counts as the reply. After passing the value on, the link is dropped, so each
            // connection carries one exchange.
            if (PRIMARY_SERVICE.toString().equals(characteristic.getService().getUuid().toString()) && CHARACTERS[1].toString().equals(characteristic.getUuid().toString())) {
                LogUtils.e("收到了回调=" + characteristic.getUuid().toString() + ";" + characteristic.getValue());
                if (callback != null) {
                    callback.onfinish(characteristic.getValue());
                }
                //结束以后断开连接
                mBluetoothGatt.disconnect();
            }


        }
    }

    public void setGattStausCallback(GattStausCallback callback) {
        this.callback = callback;
    }

    /**
     * GattStaus receives BluetoothGatt STATE_* values.
     */
    public interface GattStausCallback {
        /**
         * 当链接状态改变
         *
         * @param state
         */
        void GattStaus(int state);

        /**
         * 当得到服务
         */
        void onServicesDiscovered();

        /**
         * 当得到数据
         *
         * @param value
         */
        void onfinish(byte[] value);
    }


    public void test() {


    }


    /**
     * Forces a new link. STATE is reset so that connect is not refused, and any current gatt is
     * disconnected and closed at once before a new one is opened; connect's result is not passed
     * back.
     */
    public void reconnect(BluetoothDevice device) {
        STATE = BluetoothGatt.STATE_DISCONNECTED;

        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            close();
        }
        connect(device);
    }

}
