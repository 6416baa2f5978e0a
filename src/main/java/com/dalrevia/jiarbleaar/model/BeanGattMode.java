/*
 * Runs one command exchange with a BLE device at a time. beanOpen claims the single slot, pauses
 * scanning, starts the command build on a background thread and connects, while two handler timers
 * guard the attempt. GattManager reports back through GattStaus, onServicesDiscovered and
 * onfinish. After services appear the command bytes are written, and checkNotif decodes the reply
 * for the IGattController. The fields message and isFinishOk are shared across these threads; both
 * finishing paths (reply or overall timeout) clear message, resume scanning and set isFinishOk
 * back to true.
 */
package com.dalrevia.jiarbleaar.model;

import android.content.Context;
import android.os.SystemClock;

import com.dalrevia.jiarbleaar.R;
import com.dalrevia.jiarbleaar.bean.BeanDeviceBean;
import com.dalrevia.jiarbleaar.bean.CommandMessage;
import com.dalrevia.jiarbleaar.constant.Constant;
import com.dalrevia.jiarbleaar.icontroller.IGattController;
import com.dalrevia.jiarbleaar.manager.GattManager;
import com.dalrevia.jiarbleaar.manager.ThreadManager;
import com.dalrevia.jiarbleaar.util.LogUtils;
import com.dalrevia.jiarbleaar.util.StringUtils;

public class BeanGattMode implements GattManager.GattStausCallback {
    /**
     * Overall budget in milliseconds for one exchange; beanOpen arms it, and onServicesDiscovered
     * re-arms it one second shorter (4000 ms).
     */
    public static final int TIME_OUT = 5000;
    protected volatile CommandMessage message;
    protected GattManager mManager;
    /**
     * Fires when no reply arrived in time. It removes connTimeOut first so the retry loop cannot
     * re-arm itself, then drops the link, resumes scanning and frees the slot for the next
     * beanOpen.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("5秒超时的晴空");
            ThreadManager.getInstance().threadHandler.removeCallbacks(connTimeOut);
            mManager.disconnectOnConn();
            mSDKCallback.gattStartScan();
            message = null;
            isFinishOk = true;
        }
    };

    /**
     * Delay in milliseconds between connect retries; beanOpen replaces the 800 start value with
     * the configured time on every call.
     */
    private int CONN_TIME_OUT = 800;//连接超时

    /**
     * Retry loop: while an exchange is pending it connects again, calling reconnect first when the
     * config asks for it, and then reposts itself. It runs until GattStaus(2) or timeOut removes
     * it, or until message is null, at which point it simply stops reposting.
     */
    private Runnable connTimeOut = new Runnable() {
        @Override
        public void run() {

            LogUtils.e("800毫秒超时");
            if (message != null) {
                if (Constant.getBleConfigBean(mManager.mContext).getReconnect()) {
                    mManager.reconnect(message.getMac(mManager.mContext));
                    mManager.connect();
                }else{
                    mManager.connect();
                }
                ThreadManager.getInstance().threadHandler.postDelayed(connTimeOut, CONN_TIME_OUT);
            }
        }
    };


    protected IGattController mSDKCallback;
    /**
     * True when no exchange is running; beanOpen sets it false and the completion paths set it
     * true again.
     */
    protected boolean isFinishOk = true;

    public BeanGattMode(Context mContext, final IGattController mSDKCallback) {
        this.mManager = new GattManager(mContext);
        mManager.setGattStausCallback(this);
        this.mSDKCallback = mSDKCallback;
    }


    /**
     * Returns false with no side effects when the manager state is not 0 or a previous exchange is
     * unfinished. Otherwise the runnable, which is expected to fill message.command, starts on its
     * own thread while the connect begins.
     */
    protected boolean beanOpen(BeanDeviceBean bean, Runnable runnable) {
        LogUtils.d("开放=" + mManager.STATE + ";" + isFinishOk);
        if (mManager.STATE == 0 && isFinishOk) {
            isFinishOk = false;
            mSDKCallback.gattStopScan();
            message = new CommandMessage();
            message.bean = bean;
            new Thread(runnable).start();
            // The retry interval is read before connTimeOut is posted, so even the first retry
            // uses the configured value.
            CONN_TIME_OUT = Constant.getBleConfigBean(mManager.mContext).getConnOutTime();
            ThreadManager.getInstance().threadHandler.postDelayed(timeOut, TIME_OUT);
            ThreadManager.getInstance().threadHandler.postDelayed(connTimeOut, CONN_TIME_OUT);
            mManager.connect(message.getMac(mManager.mContext));
            return true;
        }
        return false;

    }


    /**
     * Same test as the guard in beanOpen, so true means a call to it would be accepted at that
     * moment.
     */
    public boolean isHandOpen() {
        return mManager.STATE == 0 && isFinishOk;
    }

    @Override
    public void GattStaus(int staus) {
        // Status 1 is ignored. Status 0 during an exchange schedules a fresh connect to the same
        // MAC after 150 ms, re-checking message because a timeout may have cleared it meanwhile.
        // Status 2 stops the connTimeOut retry loop.
        switch (staus) {
            case 1:
                break;
            case 0:
                if (message != null) {
                    ThreadManager.getInstance().threadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (message != null) mManager.connect(message.getMac(mManager.mContext));
                        }
                    }, 150);
                }
                break;
            case 2:
                ThreadManager.getInstance().threadHandler.removeCallbacks(connTimeOut);//取消连接超时检测
                break;
        }

    }

    @Override
    public synchronized void onfinish(final byte[] value) {//返回结果
        LogUtils.e("onfinish-------------------------------------------------------------------------------");
        if (message == null) {
            LogUtils.e("莫名其妙");
            return;
        }
        ThreadManager.getInstance().threadHandler.removeCallbacks(timeOut);
        ThreadManager.getInstance().threadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    LogUtils.e("莫名其妙");
                    return;
                }

                String textStr = checkNotif(value);
                if (message == null) {
                    LogUtils.e("莫名其妙");
                    return;
                }
                if (textStr.equals(mManager.mContext.getString(R.string.text_open_success))) {//只有通知开门成功我们才回调给SDK开门成功
                    mSDKCallback.onSuccess();
                }
                message = null;
                LogUtils.e("完成的晴空=");
                mSDKCallback.gattStartScan();
                isFinishOk = true;
            }
        });

    }

    @Override
    public void onServicesDiscovered() {
        // Re-arms the overall timeout, counted from service discovery.
        ThreadManager.getInstance().threadHandler.removeCallbacks(timeOut);
        ThreadManager.getInstance().threadHandler.postDelayed(timeOut, TIME_OUT - 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (message == null) return;
                // Retries the first packet every 100 ms until writeData accepts it. The local copy
                // of message keeps a concurrent clear from landing between the check and the use,
                // and a cleared message ends the thread.
                while (true) {//循环等待1
                    SystemClock.sleep(100);
                    CommandMessage pending = message;
                    if (pending == null) return;
                    if (mManager.writeData(pending.command.by1)) {

                        break;
                    }
                }
                LogUtils.e("f发送第二个数据");
                CommandMessage current = message;
                if (current == null) return;
                // The second packet is optional; it is retried the same way, using the command
                // captured before the loop.
                if (current.command.by2 != null) {
                    while (true) {//循环等待2
                        SystemClock.sleep(100);
                        if (message == null) return;
                        if (mManager.writeData(current.command.by2)) break;
                    }
                }
            }
        }).start();

    }


    /**
     * Maps the reply's byte at index 5 to a localized result text, and replies shorter than 6
     * bytes count as open failure. The byte is formatted as two hex digits and parsed back into
     * 0..255: 0x7C gives "7C", then 124, which selects text_open_fail. A negative byte such as
     * 0xFF yields 255 and falls to the unknown-exception text, as does a parse failure that leaves
     * error at -1.
     */
    private String checkNotif(byte[] value) {
        LogUtils.e("SCM feed back data is =" + StringUtils.bytes2hex02(value));
        String text;
        if (value.length < 6) {
            text = mManager.mContext.getString(R.string.text_open_fail);
            return text;
        }
        String hex = String.format("%02X ", value[5]).trim();
        int error = -1;
        try {
            error = Integer.parseInt(hex, 16);
        } catch (NumberFormatException numberFormatException) {
            LogUtils.e(numberFormatException.getMessage());
        }
        switch (error) {
            case 0x00:
                text = mManager.mContext.getString(R.string.text_open_success);
                break;
            case 0x01:
                text = mManager.mContext.getString(R.string.text_device_overdue_str);
                break;
            case 0x02:
                text = mManager.mContext.getString(R.string.text_device_lose_str);
                break;
            case 0x03:
                text = mManager.mContext.getString(R.string.text_data_checkout_failure_str);
                break;
            case 0x04:
                text = mManager.mContext.getString(R.string.text_projectid_difference_str);
                break;
            case 0x05:
                text = mManager.mContext.getString(R.string.text_pubkey_version_low_str);
                break;
            case 0x0a:
                text = mManager.mContext.getString(R.string.text_command_repeat);
                break;
            case 0x79:
                text = mManager.mContext.getString(R.string.text_invalid_command);
                break;
            case 0x7a:
                text = mManager.mContext.getString(R.string.text_invalid_parameter);
                break;
            case 0x7b:
                text = mManager.mContext.getString(R.string.text_no_data_str);
                break;
            case 0x7c:
                text = mManager.mContext.getString(R.string.text_open_fail);
                break;
            case 0x7d:
                text = mManager.mContext.getString(R.string.text_permission_denied_str);
                break;
            case 0x7e:
                text = mManager.mContext.getString(R.string.text_device_damage_str);
                break;
            case 0x7f:
                text = mManager.mContext.getString(R.string.text_command_access_fail_str);
                break;
            default:
                text = mManager.mContext.getString(R.string.text_unknow_exception_str);
                break;
        }
        return text;
    }


}
