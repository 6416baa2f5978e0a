/*
 * Decides for each incoming message whether judge returns true, checking in turn the
 * include/exclude user lists in the meta, then a handler chosen by meta app id and object type,
 * then the group mute setting, then the action-message test. Handlers are private methods marked
 * with MetaAppHandler. The constructor scans them once into a map, and judge invokes the matching
 * one by reflection, so a handler's boolean decides the result while it may start a data sync or
 * post an EventBus event.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.sdk.message.core.MessageUtils;
import com.taltevo.android.sdk.message.core.MetaAppHandler;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberMuteNotificationFlag;
import com.taltevo.rest.smartcard.SmartCardScanMessage;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageBlocker {
    /**
     * Maps "id/objectType" from each MetaAppHandler annotation to its method, e.g.
     * "12/group.member.delete" to onGroupMemberDelete; filled once here and only read by judge.
     */
    private HashMap<String, Method> handler;
    private Context context;
    private MessageSessionManager messageSessionManager;

    public MessageBlocker(Context context, MessageSessionManager messageSessionManager) {
        this.context = context;
        this.messageSessionManager = messageSessionManager;
        collectHandler();
    }

    private void collectHandler() {
        handler = new HashMap<>();
        Method[] arr = getClass().getDeclaredMethods();
        for (Method m : arr) {
            MetaAppHandler metaAppHandler = m.getAnnotation(MetaAppHandler.class);
            if (metaAppHandler == null)
                continue;
            // The handlers are private, so access is opened here for Method.invoke to succeed
            // later.
            m.setAccessible(true);
            handler.put(metaAppHandler.id() + '/' + metaAppHandler.objectType(), m);
        }
    }

    /**
     * Returns true when the message is not for the current user, when its handler returns true,
     * when its group is muted, or when it is an action message; otherwise false.
     */
    public boolean judge(MessageDTO messageDTO) {
        Map meta = messageDTO.getMeta();

        if (meta != null) {
            // "include" holds a JSON array of user ids; if the current uid is absent, e.g.
            // "[1001,1002]" with uid 1003, the result is true before any handler runs.
            if (!Utils.isNullString((String) meta.get("include"))) {
                List<Long> include = GsonHelper.newGson().fromJson((String) meta.get("include"), new TypeToken<List<Long>>() {
                }.getType());
                if (include != null) {
                    Long uid = UserInfoCache.getUid();
                    if (!include.contains(uid)) {
                        return true;
                    }
                }
            }

            // The inverse list: uid 1003 with exclude "[1003]" gives true, even if include also
            // listed it.
            if (!Utils.isNullString((String) meta.get("exclude"))) {
                List<Long> exclude = GsonHelper.newGson().fromJson((String) meta.get("exclude"), new TypeToken<List<Long>>() {
                }.getType());
                if (exclude != null) {
                    Long uid = UserInfoCache.getUid();
                    if (exclude.contains(uid)) {
                        return true;
                    }
                }
            }
        }

        // Handler dispatch needs both metaAppId and a non-empty meta-object-type; otherwise the
        // code goes straight to the mute and action checks.
        if (meta != null && meta.get("metaAppId") != null && !Utils.isNullString((String) meta.get("meta-object-type"))) {
            Method method = handler.get(meta.get("metaAppId") + "/" + meta.get("meta-object-type"));

            if (method == null) {
                method = handler.get(meta.get("metaAppId") + "/*");

                if (method == null)
                    return false;
            }

            try {
                // The handler's boolean is the result as is, so workBenchOpen makes judge return
                // false even in a muted group; if invoke throws, the trace is printed and the mute
                // and action checks still run.
                return (boolean) method.invoke(this, messageDTO);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        /**
         * 群组消息设置
         */
        if (isMuteMessage(messageDTO)) {
            return true;
        }
        /**
         * 指令消息
         */
        return judgeActionMsg(messageDTO);
    }

    /**
     * 是否为指令消息（meta中同时含有actionType和actionData）
     */
    private boolean judgeActionMsg(MessageDTO messageDTO) {
        if (messageDTO == null) {
            return false;
        }
        Map<String, String> meta = messageDTO.getMeta();
        if (meta == null) {
            return false;
        }
        // Only the presence of both keys counts; their values are not examined.
        return meta.containsKey("actionType") && meta.containsKey("actionData");
    }

    /**
     * 群组是否设置了免打扰
     */
    private boolean isMuteMessage(MessageDTO messageDTO) {
        if (messageDTO == null) {
            return false;
        }
        // A group that is not in the local group cache counts as not muted.
        Long groupId = MessageUtils.getGroupIdFromMessage(messageDTO);
        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);
        return groupDTO != null && groupDTO.getMuteNotificationFlag() == GroupMemberMuteNotificationFlag.MUTE.getCode();
    }

    @MetaAppHandler(id = "9", objectType = "family.agreeToJoin")
    private boolean agreeToJoinFamily(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 2);
        return true;
    }

    @MetaAppHandler(id = "12", objectType = "group.member.delete")
    private boolean onGroupMemberDelete(MessageDTO messageDTO) {
        // This and the next two handlers share one pattern: take the group id from the message,
        // post its event on the default EventBus, return true.
        Long groupId = MessageUtils.getGroupIdFromMessage(messageDTO);
        EventBus.getDefault().post(new RevokedByGroupManagerEvent(groupId));
        return true;
    }

    @MetaAppHandler(id = "12", objectType = "group.inviteToJoin.free")
    private boolean onAddToGroupMember(MessageDTO messageDTO) {
        Long groupId = MessageUtils.getGroupIdFromMessage(messageDTO);
        EventBus.getDefault().post(new AddByGroupManagerEvent(groupId));
        return true;
    }

    @MetaAppHandler(id = "12", objectType = "group.talk.dissolved")
    private boolean onGroupChatDissolved(MessageDTO messageDTO) {
        Long groupId = MessageUtils.getGroupIdFromMessage(messageDTO);
        EventBus.getDefault().post(new GroupChatDissolvedEvent(groupId));
        return true;
    }

    @MetaAppHandler(id = "31", objectType = "enterprise.listEnterpriseByPhone")
    private boolean listEnterpriseByPhone(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 2);
        // Starts the same sync as agreeToJoinEnterprise but returns false, so judge also returns
        // false.
        return false;
    }

    @MetaAppHandler(id = "31", objectType = "enterprise.agreeToJoin")
    private boolean agreeToJoinEnterprise(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 2);
        return true;
    }

    @MetaAppHandler(id = "12", objectType = "workBenchFlag.open")
    private boolean workBenchOpen(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 2);
        // Like workBenchClose below, this only syncs and lets judge return false.
        return false;
    }

    @MetaAppHandler(id = "12", objectType = "workBenchFlag.close")
    private boolean workBenchClose(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 2);
        return false;
    }

    @MetaAppHandler(id = "34", objectType = "message.badge.update")
    private boolean getUserBadgeCounter(MessageDTO messageDTO) {
        // Signals that badge counters should be fetched; the message content is not read.
        EventBus.getDefault().post(new GetUserBadgeCounterEvent());
        return true;
    }

    @MetaAppHandler(id = "35", objectType = "smartcard.new.scan")
    private boolean getScanSmartCardEvent(MessageDTO messageDTO) {
        if (messageDTO != null) {
            // Reached through judge only after meta was checked non-null; the subject is a JSON
            // string parsed into SmartCardScanMessage.
            String subject = messageDTO.getMeta().get("message-subject");
            if (!Utils.isNullString(subject)) {
                SmartCardScanMessage smartCardScanMessage = GsonHelper.fromJson(subject, SmartCardScanMessage.class);
                if (smartCardScanMessage != null) {
                    ScanSmartCardEvent event = new ScanSmartCardEvent();
                    event.setKey(smartCardScanMessage.getKey());
                    event.setScanTime(smartCardScanMessage.getScanTime());
                    event.setSmartCardType(smartCardScanMessage.getSmartCardType());
                    EventBus.getDefault().post(event);
                }
            }
        }
        // Returns true whether or not a subject was present or parsed.
        return true;
    }
}
