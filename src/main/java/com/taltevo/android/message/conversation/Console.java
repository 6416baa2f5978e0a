/*
 * Coordinates one open conversation screen. The constructor builds the access check, the
 * Conversation, its MessagePackageProvider and an AssistInfoLoader, queues a background task that
 * refreshes user, group and session info, and registers on the default EventBus. When the loader
 * reports a change, the listener re-posts the title, recomputes the access check and notifies the
 * provider's data listener, so the menu, detail navigation and input permission read the newest
 * result. Group and setting events trigger further refreshes for matching ids. The host activity
 * must forward menu and activity-result callbacks and call destroy when the screen ends.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.ui.PrivateConversationDetailActivity;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.message.group.GroupChatDetailActivity;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.utils.Utils;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Console {

    private static final String TAG = Console.class.getSimpleName();

    /**
     * Request code for opening group details; onActivityResult recognizes it and, on an OK result,
     * refreshes user info.
     */
    private static final int REQUEST_CODE_GROUPCHAT_DETAIL = 10001;

    private Activity activity;

    /**
     * Handle on the background refresh task started in the constructor; destroy cancels it if it
     * is still running.
     */
    private Future future;

    private ConversationConfig config;

    /**
     * Current access result, replaced on every assist info change and read by createMenu,
     * gotoDetails and inputSupport.
     */
    private ConversationAccessControl cac;
    private MessagePackageProvider messagePackageProvider;
    private AssistInfoLoader assistInfoLoader;
    private Conversation conversation;
    private MessageSessionType sessionType;

    public Console(Activity activity, ConversationConfig config) {
        this.activity = activity;
        this.config = config;
        sessionType = config.messageSession.getSessionType();

        // This first check uses whatever group data is already cached; the listener repeats it
        // once fresher info arrives.
        cac = ConversationAccessControl.check(activity, config);

        conversation = new Conversation(activity, config);

        messagePackageProvider = new MessagePackageProvider(activity, config, conversation);

        assistInfoLoader = new AssistInfoLoader(activity, config.messageSession.getSessionIdentifier());
        // The listener is attached before the refresh task is submitted, so that the task's
        // refreshes can report back to it.
        assistInfoLoader.setListener(onAssistInfoListener);

        // Both refreshes run off the main thread in this order; the task has no result, so it
        // returns null.
        future = TaltevoApp.getThreadPool().submit(context -> {
            updateUserInfo();
            updateMessageSessionInfo();
            return null;
        });

        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests refreshes by session type. One-to-one sessions first store the current user's name
     * and avatar locally, then refresh each participant with no group scope. A group session
     * treats the first participant token as the group id and refreshes the group, the current user
     * and every user found in the conversation within that group. G2G sessions use the first two
     * tokens as group ids and refresh each user in both groups. onActivityResult also calls this
     * directly on its calling thread.
     */
    private void updateUserInfo() {
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
                addUserInfo2AssistInfoProvider();

                for (MessageChannel channel : config.messageSession.getParticipants()) {
                    assistInfoLoader.refreshUserInfo(Long.valueOf(channel.getChannelToken()), null);
                }
                break;
            case GROUP_SESSION:
                // Long.valueOf throws NumberFormatException if the token is not numeric.
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                assistInfoLoader.refreshGroupInfo(groupId);
                assistInfoLoader.refreshUserInfo(UserInfoCache.getUid(), groupId);
                for (Long userId : conversation.collectUserID()) {
                    assistInfoLoader.refreshUserInfo(userId, groupId);
                }
                break;

            case G2G_SESSION:
                groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                assistInfoLoader.refreshGroupInfo(groupId);
                Long otherGroupId = Long.valueOf(config.messageSession.getParticipants().get(1).getChannelToken());
                assistInfoLoader.refreshGroupInfo(otherGroupId);
                assistInfoLoader.refreshUserInfo(UserInfoCache.getUid(), groupId);
                assistInfoLoader.refreshUserInfo(UserInfoCache.getUid(), otherGroupId);
                for (Long userId : conversation.collectUserID()) {
                    assistInfoLoader.refreshUserInfo(userId, groupId);
                    assistInfoLoader.refreshUserInfo(userId, otherGroupId);
                }
                break;
            default:
        }
    }

    /**
     * Only one-to-one sessions request session info: one request per participant other than the
     * current user, typed as a user entity; every other session type does nothing.
     */
    private void updateMessageSessionInfo() {
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
                long uid = UserInfoCache.getUid();
                for (MessageChannel channel : config.messageSession.getParticipants()) {
                    // The boxed id is unboxed here, so this compares numeric values rather than
                    // object identity.
                    if (Long.valueOf(channel.getChannelToken()) != uid) {
                        assistInfoLoader.refreshMessageSessionInfo(Long.valueOf(channel.getChannelToken()), EntityType.USER.getCode());
                    }
                }
                break;
            default:
        }
    }

    public MessagePackageProvider getMessagePackageProvider() {
        return messagePackageProvider;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    /**
     * Unregistering first stops event handlers from reaching the loader after it is destroyed; the
     * task is cancelled only if it has not already finished.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);

        messagePackageProvider.destroy();
        if (!future.isDone()) {
            future.cancel();
        }

        assistInfoLoader.destroy();
    }

    /**
     * A title event is posted only when the config carries no fixed title. Access is recomputed
     * because refreshed group data can change it, for example when the member status becomes
     * active and a group check yields U2G_MESSAGE.
     */
    private AssistInfoLoader.OnAssistInfoListener onAssistInfoListener = new AssistInfoLoader.OnAssistInfoListener() {
        @Override
        public void onChanged() {
            if (config.title == null) {
                EventBus.getDefault().post(new UpdateConversationTitleEvent(conversation.getTitle(true)));
            }

            cac = ConversationAccessControl.check(activity, config);

            if (messagePackageProvider.getOnDataLoadedListener() != null) {
                messagePackageProvider.getOnDataLoadedListener().onAssistInfoChanged();
            }
        }
    };

    //region sessionType: u2u
    private void addUserInfo2AssistInfoProvider() {
        // Stores the current user's nickname and avatar URL for this session under the keys
        // "user/name/<id>" and "user/avatar/<id>". Nothing is stored when no user is cached.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (null == userInfo) {
            return;
        }

        AssistInfoProvider assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = config.messageSession.getSessionIdentifier();
        assistInfo.tagKey = "user/name/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getNickName();
        assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getAvatarUrl();
        assistInfoProvider.saveInfo(assistInfo);
    }
    //endregion

    //region menu
    public void createMenu(MenuInflater inflater, Menu menu) {
        // The menu is cleared first so that a rebuilt menu keeps no items from an earlier access
        // state; with no access result it stays empty.
        menu.clear();

        if (cac == null || cac.access == null) {
            return;
        }

        long targetId = cac.targetEntityId;
        // Access is mapped through its code, and UNSUPPORT has no case, so it leaves the menu
        // empty. The group variant shows the menu only when the cached group exists and has a
        // discriminator.
        switch (ConversationAccessControl.Access.fromCode(cac.access.getCode())) {
            case U2U_MESSAGE:
                inflater.inflate(R.menu.menu_nc_conversation, menu);
                break;

            case U2G_MESSAGE:
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(activity, targetId);
                if (null != groupDTO && null != groupDTO.getDiscriminator()) {
                    inflater.inflate(R.menu.menu_nc_conversation, menu);
                }
                break;

            case SYSTEM_MESSAGE:
                inflater.inflate(R.menu.menu_nc_conversation, menu);
                break;
        }

    }

    public void onMenuSelected(MenuItem item) {
        // Only the member item is handled; other items are ignored.
        if (item.getItemId() == R.id.menu_conversation_member) {
            gotoDetails();
        }
    }

    private void gotoDetails() {
        // Detail access holds for SYSTEM_MESSAGE, U2U_MESSAGE and U2G_MESSAGE. A private chat
        // opens details with false and true as its last arguments. A system chat passes
        // hasCategoryId and false. A group chat opens details for a result under
        // REQUEST_CODE_GROUPCHAT_DETAIL.
        if (cac == null || cac.access == null || !cac.access.isDetailAccess()) {
            return;
        }
        long targetId = cac.targetEntityId;
        switch (ConversationAccessControl.Access.fromCode(cac.access.getCode())) {
            case U2U_MESSAGE:
                PrivateConversationDetailActivity.actionActivity(activity,
                        config.messageSession.getSessionIdentifier(), targetId, false, true);
                break;
            case U2G_MESSAGE:
                GroupChatDetailActivity.actionActivity(activity,
                        REQUEST_CODE_GROUPCHAT_DETAIL, targetId, config.messageSession.getSessionIdentifier());
                break;
            case SYSTEM_MESSAGE:
                PrivateConversationDetailActivity.actionActivity(activity,
                        config.messageSession.getSessionIdentifier(), targetId, cac.hasCategoryId, false);
                break;
        }
    }
    //endregion

    public boolean inputSupport() {
        // Returns false when there is no access result or the target entity is blacklisted.
        // Otherwise it returns the access level's input flag, which is true only for U2U_MESSAGE
        // and U2G_MESSAGE.
        if (cac == null || cac.access == null) {
            return false;
        }

        if (isSessionObjectInBlackList(cac.targetEntityId)) {
            return false;
        }

        return cac.access.isInputAccess();
    }

    //region blacklist
    // The blacklist flag is kept in the assist info store as a TrueOrFalseFlag code
    private boolean isSessionObjectInBlackList(long objectId) {
        // Looks up "user/inblacklist/<id>" for this session and compares the value, parsed as a
        // byte, with the TRUE flag code. A null or empty value, or one that cannot be parsed,
        // counts as not blacklisted.
        String infoValue = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(),
                "user/inblacklist/" + objectId);
        if (!Utils.isNullString(infoValue)) {
            try {
                return Byte.valueOf(infoValue).byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //endregion

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only for an OK result under the group detail request code, which tells the
        // caller the result was handled here.
        boolean bInterrupt = false;

        // Cancelled or failed results are never consumed, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        switch (requestCode) {
            case REQUEST_CODE_GROUPCHAT_DETAIL:
                bInterrupt = true;
                updateUserInfo();
                break;

            default:
                break;
        }

        return bInterrupt;
    }

    /**
     * The three group event handlers act only in a group session. They refresh group info when the
     * event's group id equals the first participant token; for example, an event for group 42
     * matches the token "42". The listener then recomputes access.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event) {
        if (null == event) {
            return;
        }
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION:
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if (event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
            case G2G_SESSION:
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatDissolvedEvent(GroupChatDissolvedEvent event) {
        if (null == event) {
            return;
        }
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION:
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if (event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
            case G2G_SESSION:
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event) {
        if (null == event) {
            return;
        }
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION:
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if (event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
            case G2G_SESSION:
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationSettingEvent(UpdateConversationSettingEvent event) {
        if (null == event) {
            return;
        }
        if (null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
                // Only plain one-to-one sessions react. The listener is notified when the event
                // targets this session's peer, without reloading any info.
                Long userId = config.messageSession.getSessionPeerMemberId(UserInfoCache.getUid());
                if (userId != null && event.targetUserId == userId.longValue()) {
                    if (messagePackageProvider.getOnDataLoadedListener() != null) {
                        messagePackageProvider.getOnDataLoadedListener().onAssistInfoChanged();
                    }
                }
            // The U2U case has no break, but the remaining cases are empty, so falling through
            // does nothing.
            case U2U_CONTEXT_SESSION:
            case G2G_SESSION:
            case GROUP_SESSION:
            default:
        }
    }
}
