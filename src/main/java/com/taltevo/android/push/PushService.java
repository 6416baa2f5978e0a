/*
 * Keeps a WebSocket push connection open only while it is needed and turns server notices into
 * notifications. Screen on/off broadcasts, local broadcasts on BROADCAST_ACTION and start commands
 * all feed handleAction, which updates the app and device interactive flags and keepTime.
 * checkControlState then starts the client or posts MSG_STOP_CONNECT to mainHandler. While
 * connected the service runs in the foreground; a "notify" frame triggers a REQUEST for recent
 * messages, pages are followed by anchor, and the pick from the last page goes to
 * PushNotification. Every non-heartbeat frame restarts the stop countdown.
 */
package com.taltevo.android.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.sdk.message.push.websocket.AccessPointChecker;
import com.taltevo.android.sdk.message.push.websocket.HandShakeMessage;
import com.taltevo.android.sdk.message.push.websocket.TlsCompat;
import com.taltevo.android.sdk.message.push.websocket.WebSocketClient;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.message.pusher.PusherRecentMessagesRestResponse;
import com.taltevo.message.rest.messaging.DeviceMessage;
import com.taltevo.message.rest.pusher.RecentMessageCommand;
import com.taltevo.rest.rpc.PduFrame;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushService extends Service {

    public static final String BROADCAST_ACTION = "com.taltevo.pushserver.action";
    public static final String ACTION_TYPE = "action_type";
    private final static String TAG = PushService.class.getSimpleName();

    private final static int MSG_STOP_CONNECT = 0x01;
    /**
     * Five minutes (300000 ms): both the alarm period and the minimum gap between access point
     * checks.
     */
    private final static long ALARM_INTERVAL = 5 * 60 * 1000;

    /**
     * Delays before the connection is dropped while the screen is off: 60 s by default, 600 s
     * right after the app goes to the background, 60 s after an alarm wake-up.
     */
    private static final long KEEP_TIME_DEFAULT = 1 * 60 * 1000;
    private static final long KEEP_TIME_FOREGROUND_TO_BACKGROUND = 10 * 60 * 1000;
    private static final long KEEP_TIME_ACTIVE_BY_ALARM = 1 * 60 * 1000;

    private WebSocketClient client;
    /**
     * When true, resetTiming stops the WebSocket listener at once instead of keeping it open.
     */
    private boolean isAppInteractive;
    private boolean isDeviceInteractive;
    /**
     * Time of the last access point check; it starts at 0, so the first connection error can
     * trigger one.
     */
    private long lastCheckTime;
    /**
     * Bound to the looper of the thread that creates the service; MSG_STOP_CONNECT is the only
     * message handled and it stops the client's listener.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP_CONNECT) {
                ELog.d(3, TAG, "push stop, ......................... ");
                client.stopListener();
            }
        }
    };
    /**
     * Screen events arrive through the system registration; all other intents come through the
     * local BROADCAST_ACTION registration and should carry an ActionType in ACTION_TYPE,
     * defaulting to kick.
     */
    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ELog.d(3, TAG, "=================================================== onReceive " + intent);
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {// 点亮屏幕
                handleAction(ActionType.deviceInteractive);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                handleAction(ActionType.deviceInactive);
            } else {
                ActionType actionType = (ActionType) intent.getSerializableExtra(ACTION_TYPE);
                handleAction(actionType == null ? ActionType.kick : actionType);
            }
        }
    };
    /**
     * Delay in ms before a scheduled stop, set by handleAction; it is -1 only for appInteractive,
     * where resetTiming stops at once and never uses it as a delay.
     */
    private long keepTime;
    private WebSocketClient.ClientListener clientListener = new WebSocketClient.ClientListener() {

        // Message picked from earlier pages while later pages are still being fetched by anchor.
        private DeviceMessage mLatestMessage;

        @Override
        public void onConnecting(int currentAttempt) {
            ELog.d(3, TAG, "onConnecting, currentAttempt = " + currentAttempt + ".........................");
        }

        @Override
        public void onConnected() {
            ELog.d(3, TAG, "onConnected \u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a");
            // Restarts the stop countdown before the handshake so a fresh connection gets a full
            // keepTime.
            resetTiming();
            sendHandshakeMsg();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PushService.this);
            Intent resultIntent = new Intent(PushService.this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            PushService.this,
                            0,
                            resultIntent,
                            0
                    );
            mBuilder
                    .setContentIntent(resultPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(PushService.this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(getText(R.string.flavor_app_name) + "正在运行")
                    .setContentText("该服务用于及时推送消息提醒")
                    .setWhen(System.currentTimeMillis());
            // Id 999 keeps the service in the foreground while connected; onDisconnected passes
            // false, so the notification stays after leaving the foreground.
            startForeground(999, mBuilder.build());
        }

        @Override
        public void onDisconnected() {
            ELog.d(3, TAG, "******************************************** onDisconnected");
            stopForeground(false);
        }

        @Override
        public void onMessage(String message) {
            ELog.e(3, TAG, "onMessage:" + message);
            try {
                if (!Utils.isNullString(message)) {
                    // Text shaped like {"name":"...","payload":"..."} is handled as a PDU frame;
                    // anything else is parsed as a recent-messages response.
                    Pattern p = Pattern.compile("[{]\"name\":\".*?\",\"payload\":\".*?\"[}]");
                    Matcher matcher = p.matcher(message);
                    if (matcher.find()) {
                        PduFrame frame = PduFrame.fromJson(message);
                        // Heartbeats do not extend the countdown; any other frame does, and a
                        // notify frame starts a fetch with a null anchor.
                        if (!"heartbeat".equalsIgnoreCase(frame.getName())) {
                            resetTiming();
                            if ("notify".equalsIgnoreCase(frame.getName())) {
                                fetchMessage(null);
                            }
                        }
                    } else {
                        PusherRecentMessagesRestResponse response = GsonHelper.fromJson(message, PusherRecentMessagesRestResponse.class);
                        if (response == null || response.getResponse() == null) {
                            return;
                        }
                        List<DeviceMessage> messages = response.getResponse().getMessages();
                        if (messages != null && messages.size() > 0) {
                            // Each non-empty page overwrites the pick, with null when no message
                            // on that page has extras.
                            mLatestMessage = PushNotification.getInstance(getBaseContext()).filterMsg(messages);
                            Long anchor = response.getResponse().getAnchor();
                            // A non-null anchor means paging continues: request the next page and
                            // notify only after a page arrives without an anchor.
                            if (anchor != null) {
                                fetchMessage(anchor);
                                return;
                            }
                        }
                        // 处理消息
                        PushNotification.getInstance(getBaseContext()).sendNotificationV2(mLatestMessage);
                        mLatestMessage = null;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeds the device flag from the current screen state, since the screen broadcasts only
        // report later changes.
        isDeviceInteractive = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();

        initClient();

        registerReceiver();

        setUpAlarm();
    }

    private void initClient() {
        client = new WebSocketClient(this, TAG);
        client.setClientListener(clientListener);
        client.setAccessPointProvider(new WebSocketClient.AccessPointProvider() {
            @Override
            public String onSuccess() {
                return TlsCompat.degrade(1, MessagePreference.getAccessPoints(PushService.this));
            }

            @Override
            public void onError(String ip) {
                // At most one access point check per five minutes and none while offline; the
                // check runs as a job on the app thread pool rather than on the calling thread.
                if (System.currentTimeMillis() - lastCheckTime < ALARM_INTERVAL) {
                    return;
                }

                if (!TaltevoApp.getNetHelper().isConnected()) {
                    return;
                }

                lastCheckTime = System.currentTimeMillis();

                TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
                    @Override
                    public Void run(ThreadPool.JobContext jc) {
                        new AccessPointChecker(PushService.this).startCheck();
                        return null;
                    }
                });
            }
        });
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(innerReceiver, filter);
        // The same receiver is registered twice, so onDestroy unregisters it from both the context
        // and LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(innerReceiver, new IntentFilter(BROADCAST_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what a sticky restart delivers; the service stays up without handling
        // any action.
        if (intent == null) {
            return START_STICKY;
        }

        ActionType actionType = (ActionType) intent.getSerializableExtra(ACTION_TYPE);
        ELog.d(3, TAG, "onStartCommand " + intent + ", flags=" + flags + ", startId=" + startId + ", " + actionType);

        handleAction(actionType == null ? ActionType.kick : actionType);
        // 系统有可能强杀服务，START_STICKY重启服务
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pending stop messages are dropped first so none fires against the client after it has
        // been stopped here.
        mainHandler.removeCallbacksAndMessages(null);
        client.stopListener();
        unregisterReceiver(innerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(innerReceiver);
        ELog.d(3, TAG, "PushService destroy...");
        super.onDestroy();
    }

    /**
     * Every action cancels any pending stop and resets keepTime to the default before a case may
     * override it. Example: appInactive with the screen off sets keepTime to 600000, so
     * resetTiming schedules a stop in 600 s.
     */
    private void handleAction(ActionType actionType) {
        ELog.d(3, TAG, "handleAction " + actionType);

        mainHandler.removeMessages(MSG_STOP_CONNECT);

        keepTime = KEEP_TIME_DEFAULT;
        switch (actionType) {
            case appInteractive:
                isAppInteractive = true;
                isDeviceInteractive = true;
                keepTime = -1;
                break;
            case appInactive:
                isAppInteractive = false;
                keepTime = KEEP_TIME_FOREGROUND_TO_BACKGROUND;
                break;
            case alarm:
                // An alarm while the app is interactive keeps the default keepTime.
                if (!isAppInteractive) {
                    keepTime = KEEP_TIME_ACTIVE_BY_ALARM;
                }
                break;
            case deviceInteractive:
                isDeviceInteractive = true;
                break;
            case deviceInactive:
                // Screen off also marks the app inactive, so the following resetTiming schedules a
                // delayed stop.
                isDeviceInteractive = false;
                isAppInteractive = false;
                break;
            default:
                break;
        }

        checkControlState();
    }

    private void logCurrentState() {
        String state = String.format("isLogon=%s, isAppInteractive=%s, isDeviceInteractive=%s, isConnected=%s, keepTime=%s",
                LogonHelper.isLoggedIn(), isAppInteractive, isDeviceInteractive, client.isConnected(), keepTime);
        ELog.e(3, TAG, state);
    }

    private void checkControlState() {
        // Offline: the listener is stopped right away instead of waiting for keepTime.
        if (!TaltevoApp.getNetHelper().isConnected()) {
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_STOP_CONNECT);
                mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
            }
            return;
        }

        // The listener is started only when the app is not interactive; resetTiming then decides
        // when it stops.
        if (!isAppInteractive) {
            client.startListener();
        }
        resetTiming();
    }

    private void setUpAlarm() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.taltevo.android.alarm");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The first alarm fires five minutes after start and then every five minutes, waking the
        // device; FLAG_UPDATE_CURRENT reuses the same pending intent when onCreate runs again.
        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_INTERVAL, ALARM_INTERVAL, alarmIntent);
    }

    /**
     * Three outcomes: app interactive stops the listener now; screen on with the app in the
     * background keeps it with no deadline; screen off schedules a stop after keepTime, replacing
     * any earlier one.
     */
    private void resetTiming() {
        logCurrentState();

        if (isAppInteractive) {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
            mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
        } else {
            if (isDeviceInteractive) {
                mainHandler.removeMessages(MSG_STOP_CONNECT);
            } else {
                ELog.e(TAG, "!!!!!!!! disconnect in " + keepTime / 1000);
                mainHandler.removeMessages(MSG_STOP_CONNECT);
                mainHandler.sendEmptyMessageDelayed(MSG_STOP_CONNECT, keepTime);
            }
        }
    }

    private void sendHandshakeMsg() {
        HandShakeMessage handShakeMessage = new HandShakeMessage();
        handShakeMessage.setDeviceId(AppMMKV.getDeviceID(this));
        handShakeMessage.setDeviceType("Android");
        // Handshake frames use app id 0, while message requests in fetchMessage use app id 1.
        PduFrame frame = new PduFrame();
        frame.setVersion("1.0");
        frame.setAppId(0L);
        frame.setPayload(handShakeMessage);
        client.sendPduFrame(frame);
    }

    private void fetchMessage(Long anchor) {
        ELog.d(TAG, "fetchMessage appId = 1, anchor = " + anchor);
        RecentMessageCommand cmd = new RecentMessageCommand();
        // Asks for up to 8 messages per page; the first request sends a null anchor, and onMessage
        // passes each response anchor back here to fetch the next page.
        cmd.setCount(8);
        cmd.setAnchor(anchor);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

        PduFrame frame = new PduFrame();
        frame.setVersion("1.0");
        frame.setAppId(1L);
        frame.setName("REQUEST");
        frame.setPayload(cmd);
        client.sendPduFrame(frame);
    }

    /**
     * Inputs to handleAction; kick changes no flag and only re-applies the connection rules with
     * the default keepTime.
     */
    public enum ActionType {
        appInteractive,//应用后台到前台
        appInactive,//应用前台到后台
        kick,//未指定动作时的默认值
        alarm,//闹钟唤醒
        deviceInteractive,//设备点亮
        deviceInactive//设备关闭
    }


}
