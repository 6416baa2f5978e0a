/*
 * Turns pushed DeviceMessage objects into one system notification that opens MainActivity,
 * skipping conversations the user has muted. sendNotificationV2 rebuilds the conversation's
 * session identifier from the JSON in the message's "actionData" extra and checks its mute flag,
 * then fills and sends a NotificationUtils.Model. filterMsg picks which message of a fetched batch
 * is shown. A single instance, created lazily and holding the application context, is shared by
 * callers such as PushService.
 */
package com.taltevo.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.DeviceMessage;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.rest.common.OpenMsgSessionActionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushNotification {

    private final static String TAG = PushNotification.class.getName();
    /**
     * Created lazily by getInstance; later calls ignore their context argument and reuse the
     * application context of the first call.
     */
    private static PushNotification mInstance = null;
    private Context mContext;

    private PushNotification(Context context) {
        // 为防止内存泄露，context参数应当使用ApplicationContext
        this.mContext = context.getApplicationContext();
    }

    public synchronized static PushNotification getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PushNotification(context);
        }
        return mInstance;
    }

    /**
     * A session with no stored snapshot counts as not muted, so conversations without a snapshot
     * still notify.
     */
    private boolean isMessageMute(String sessionIdentifier) {
        MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(mContext, sessionIdentifier);
        if (messageSnapshot != null) {
            return messageSnapshot.isMute;
        }
        return false;
    }

    /**
     * 发送通知
     * @param deviceMessage  要发送的消息
     */
    public void sendNotificationV2(DeviceMessage deviceMessage) {

        if (deviceMessage == null) {
            return;
        }

        // When the session cannot be rebuilt (null), the mute check is skipped and the
        // notification is still shown.
        MessageSession session = getMessageSession(deviceMessage);
        if (session != null && isMessageMute(session.getSessionIdentifier())) {  // 消息免打扰
            return;
        }

        Map<String, String> metaMap = deviceMessage.getExtra();
        if (metaMap == null) {
            metaMap = new HashMap<>();
        }

        String senderName = metaMap.get("senderName");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message_meta", GsonHelper.toJson(deviceMessage.getExtra()));
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so a tap
        // opens MainActivity with only the newest message's meta.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationUtils.Model model = new NotificationUtils.Model();
        // Fixed id 2, the same id cancelNotification clears, so each message is sent under one
        // shared id.
        model.id = 2;
        // Example: an empty title with senderName "Ann" gives title "Ann" and the bare alert as
        // content; title "Group" with the same sender gives content "Ann:" followed by the alert.
        if (Utils.isNullString(deviceMessage.getTitle())) {
            model.title = Utils.isNullString(senderName) ? mContext.getResources().getString(R.string.notice_title_new_msg_default) : senderName;
            model.content = deviceMessage.getAlert();
        } else {
            model.title = deviceMessage.getTitle();
            model.content = (Utils.isNullString(senderName) ? "" : senderName + ":") + deviceMessage.getAlert();
        }
        model.action = pendingIntent;
        model.sendOut(mContext);
    }


    /**
     * 返回列表中最后一条带 extra 的消息
     */

    public DeviceMessage filterMsg(List<DeviceMessage> messages) {

        if (messages == null || messages.size() == 0) {
            return null;
        }

        DeviceMessage msg;

        // Scans from the end so the last entry carrying an extra map wins; null entries and
        // entries without extras are skipped.
        for (int i = messages.size() - 1; i >= 0; i--) {
            msg = messages.get(i);
            if (msg != null && msg.getExtra() != null) {
                return msg;
            }
        }
        return null;
    }

    public void cancelNotification() {
        NotificationUtils.cancelNotification(mContext,
                2);
    }

    private MessageSession getMessageSession(DeviceMessage deviceMessage) {
        if (deviceMessage == null) {
            return null;
        }

        // A missing extra map or unparsable actionData throws inside this block and is caught, so
        // the method yields null.
        try {

            String actionData = deviceMessage.getExtra().get("actionData");
            OpenMsgSessionActionData data = GsonHelper.fromJson(actionData, OpenMsgSessionActionData.class);
            if (data != null) {

                List<MessageChannel> participants = new ArrayList<>();

                // A channel is added only when its name is non-empty and its id is positive;
                // without a valid source the sender becomes a user channel, using "0" when
                // senderUid is null.
                if (!Utils.isNullString(data.getDstChannel())
                        && (data.getDstChannelId() != null && data.getDstChannelId() > 0)) {
                    participants.add(new MessageChannel(data.getDstChannel(), String.valueOf(data.getDstChannelId())));
                }

                if (!Utils.isNullString(data.getSrcChannel())
                        && (data.getSrcChannelId() != null && data.getSrcChannelId() > 0)) {
                    participants.add(new MessageChannel(data.getSrcChannel(), String.valueOf(data.getSrcChannelId())));
                } else {
                    participants.add(new MessageChannel(ChannelType.USER.getCode(),
                            data.getSenderUid() == null ? "0" : String.valueOf(data.getSenderUid())));
                }

                String groupId = null;
                String categoryType = deviceMessage.getExtra().get("sys-category-type");

                // Participants are ordered destination first, then source or sender; isMessageMute
                // looks up the snapshot by the identifier derived here.
                String sessionIdentifier = MessageSession.deriveSessionIdentifier(participants, groupId, null, categoryType);

                MessageSession session = new MessageSession();
                session.setSessionIdentifier(sessionIdentifier);
                session.setParticipants(participants);

                return session;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
