/*
 * Fetches user, group-member, group, message-session and organization-contact details through REST
 * commands for one conversation session, and stores them as string key/value pairs through the
 * app's AssistInfoProvider, each tagged with the session identifier. Each refresh method sends one
 * command with a numeric request id and the shared request tag. onRestComplete reads that id back
 * to choose the save method, which builds keys such as "user/name/<id>" and saves each field in
 * turn. The listener is called once per response, and only when at least one saveInfo call
 * returned true. destroy cancels pending requests by tag and stops later notifications.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.user.GetMessageSessionInfoCommand;
import com.taltevo.rest.user.GetMessageSessionInfoRestResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.MessageSessionInfoDTO;
import com.taltevo.rest.user.UserInfo;

public class AssistInfoLoader implements RestCallback {
    public static final int SYSTEM = 2;
    /**
     * Request ids are passed to executeCommand and read back by request.getId() to pick the save
     * method and the response cast. Each of these five must stay distinct, or a response would be
     * cast to the wrong type.
     */
    private static final int USER = 1;
    private static final int USER_IN_GROUP = 2;
    private static final int GROUP = 3;
    private static final int MESSAGE_SESSION = 4;
    private static final int ORGANIZATION_USER_INFO = 5;

    private Context context;
    private String sessionIdentifier;
    // Tag shared by all requests of this loader so they can be cancelled together
    private Byte[] requestTag = new Byte[1];

    private AssistInfoProvider assistInfoProvider;
    /**
     * Set only by destroy and never cleared. notifyChanged checks it, and so do the refresh
     * methods apart from refreshMessageSessionInfo.
     */
    private boolean isDestroy;

    public AssistInfoLoader(Context context, String sessionIdentifier) {
        this.context = context;
        this.sessionIdentifier = sessionIdentifier;
        // The provider is fetched once here and used for every saveInfo call for the lifetime of
        // the loader.
        assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public interface OnAssistInfoListener {
        void onChanged();
    }

    private OnAssistInfoListener listener;
    public void setListener(OnAssistInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Once destroy has run, changes may still be saved, but the listener is no longer called.
     */
    private void notifyChanged() {
        if (isDestroy)
            return;

        if (null != listener) {
            listener.onChanged();
        }
    }

    public void destroy() {
        isDestroy = true;
        // Every request from this loader uses requestTag, so one call cancels all of them.
        RestRequestManager.cancelAll(requestTag);
    }

    /**
     * A null userId sends nothing. With a groupId the member snapshot is requested
     * (USER_IN_GROUP), otherwise the plain user snapshot (USER). Both write the same user/name and
     * user/avatar keys, so whichever response arrives last wins.
     */
    public void refreshUserInfo(Long userId, Long groupId) {
        if (isDestroy) return;

        if (null == userId) return;

        if (groupId == null) {
            GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
            cmd.setUid(userId);
            RestConfigs.executeCommand(context, cmd, this, USER, requestTag);

        } else {
            GetGroupMemberSnapshotCommand cmd = new GetGroupMemberSnapshotCommand();
            cmd.setGroupId(groupId);
            cmd.setMemberId(userId);
            RestConfigs.executeCommand(context, cmd, this, USER_IN_GROUP, requestTag);
        }
    }

    public void refreshGroupInfo(Long groupId) {
        if (isDestroy) return;

        if (null == groupId) return;

        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        // The group is requested on behalf of the current user, whose id comes from the user
        // cache.
        cmd.setUserId(UserInfoCache.getUid());
        RestConfigs.executeCommand(context, cmd, this, GROUP, requestTag);
    }

    /**
     * Also called by saveGroup for enterprise groups, with the current user's id and the group's
     * organization id. Both ids are needed, or nothing is sent.
     */
    public void refreshGroupUserInfo(Long userId, Long enterpriseId) {
        if (isDestroy) return;

        if (null == userId || null == enterpriseId) return;
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(userId);
        cmd.setOrganizationId(enterpriseId);
        RestConfigs.executeCommand(context, cmd, this, ORGANIZATION_USER_INFO, requestTag);

    }

    /**
     * There is no destroyed check here, so only the check in notifyChanged applies to this
     * request's result.
     */
    public void refreshMessageSessionInfo(Long targetId, String targetType) {
        if (null == targetId) return;

        GetMessageSessionInfoCommand cmd = new GetMessageSessionInfoCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);
        RestConfigs.executeCommand(context, cmd, this, MESSAGE_SESSION, requestTag);
    }

    /**
     * A null response returns false. Otherwise it returns true, even for an id that matches no
     * case. Each cast relies on the id-to-command pairing fixed in the refresh methods.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (null == response)
            return false;

        switch (request.getId()) {
            case USER_IN_GROUP:
                saveUserInGroup((GetGroupMemberSnapshotRestResponse)response);
                break;
            case USER:
                saveUser((GetUserSnapshotInfoRestResponse)response);
                break;
            case GROUP:
                saveGroup((GetRestResponse)response);
                break;
            case MESSAGE_SESSION:
                saveMessageSessionInfo(request, (GetMessageSessionInfoRestResponse)response);
                break;
            case ORGANIZATION_USER_INFO:
                saveOrganizationUserInfo((GetContactInfoByUserIdCommand) request.getCommand(),
                        (UserGetContactInfoByUserIdRestResponse) response);
                break;
        }
        return true;
    }

    private void saveUserInGroup(GetGroupMemberSnapshotRestResponse response) {
        if (null == response.getResponse())
            return;

        // The key uses the member id echoed in the response, not the one sent in the command.
        Long userId = response.getResponse().getMemberId();

        // One AssistInfo is reused and its fields are overwritten between saveInfo calls. The code
        // relies on saveInfo reading the fields during the call.
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        boolean dirty = false;

        assistInfo.tagKey = "user/name/" + userId;
        assistInfo.tagValue = response.getResponse().getMemberNickName();
        // Because |= does not short-circuit, every saveInfo call runs even after dirty is already
        // true. dirty becomes true if any save reports a change.
        dirty |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + userId;
        assistInfo.tagValue = response.getResponse().getMemberAvatarUrl();
        dirty |= assistInfoProvider.saveInfo(assistInfo);
        if (dirty) {
            notifyChanged();
        }
    }

    private void saveGroup(GetRestResponse response) {
        GroupDTO group = response.getResponse();
        if (null == group || null == group.getId())
            return;

        // The group cache is updated before the assist info, and whether or not any assist value
        // changed.
        GroupCacheSupport.update(TaltevoApp.getContext(), group);
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        boolean dirty = false;

        assistInfo.tagKey = "group/name/" + group.getId();
        assistInfo.tagValue = group.getName();
        dirty |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/alias/" + group.getId();
        assistInfo.tagValue = group.getAlias();
        dirty |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/nameempty/" + group.getId();
        // A missing flag is stored as the NO_EMPTY code. A present flag is stored as its byte
        // value in decimal, so a byte 1 becomes the string "1".
        assistInfo.tagValue = String.valueOf(group.getIsNameEmptyBefore() == null
                ? (int) GroupNameEmptyFlag.NO_EMPTY.getCode() : (int) group.getIsNameEmptyBefore().byteValue());
        dirty |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/avatar/" + group.getId();
        assistInfo.tagValue = group.getAvatarUrl();
        dirty |= assistInfoProvider.saveInfo(assistInfo);
        if (dirty) {
            notifyChanged();
        }

        // Runs after this group's own notification. Only groups with an organization id and the
        // ENTERPRISE discriminator trigger the extra contact lookup for the current user.
        if (group.getOrgId() != null && group.getDiscriminator() != null
                && group.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())) {
            refreshGroupUserInfo(UserInfoCache.getUid(), group.getOrgId());
        }
    }

    private void saveUser(GetUserSnapshotInfoRestResponse response) {
        UserInfo userInfo = response.getResponse();
        if (null == userInfo)
            return;

        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        boolean dirty = false;

        // Uses the same key space as saveUserInGroup, keyed by the id in the returned UserInfo.
        assistInfo.tagKey = "user/name/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getNickName();
        dirty |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getAvatarUrl();
        dirty |= assistInfoProvider.saveInfo(assistInfo);
        if (dirty) {
            notifyChanged();
        }
    }

    private void saveMessageSessionInfo(RestRequestBase request, GetMessageSessionInfoRestResponse response) {
        // Keys are built from the target id and type of the command that was sent, because the
        // response is not asked for them.
        GetMessageSessionInfoCommand cmd = (GetMessageSessionInfoCommand)request.getCommand();
        MessageSessionInfoDTO info = response.getResponse();
        if (null == info)
            return;

        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        boolean dirty = false;
        String type = cmd.getTargetType();
        // A null or empty target type saves nothing and fires no notification.
        if(Utils.isNullString(type)){
            return;
        }
        // USER and MESSAGE_CATEGORY targets both go under user/ keys, and GROUP targets under
        // group/ keys. Any other type writes nothing.
        if(type.equals(EntityType.USER.getCode())||type.equals(EntityType.MESSAGE_CATEGORY.getCode())){
            assistInfo.tagKey = "user/name/" + cmd.getTargetId();
            assistInfo.tagValue = info.getName();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "user/avatar/" + cmd.getTargetId();
            assistInfo.tagValue = info.getAvatar();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "user/message/mute/" + cmd.getTargetId();
            // The mute flag is stored as its toString text.
            assistInfo.tagValue = info.getMuteFlag().toString();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            // The blacklist key is written only when the flag is present, so any earlier stored
            // value is left as it was.
            if (info.getBlackFlag() != null) {
                assistInfo.tagKey = "user/inblacklist/" + cmd.getTargetId();
                assistInfo.tagValue = info.getBlackFlag().toString();
                dirty |= assistInfoProvider.saveInfo(assistInfo);
            }
            assistInfo.tagKey = "user/message/type/" + cmd.getTargetId();
            assistInfo.tagValue = info.getMessageType();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
        }else if(type.equals(EntityType.GROUP.getCode())){
            assistInfo.tagKey = "group/name/" + cmd.getTargetId();
            assistInfo.tagValue = info.getName();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "group/alias/" + cmd.getTargetId();
            assistInfo.tagValue = info.getAlias();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            // Same null-to-NO_EMPTY rule as in saveGroup, so both sources write the nameempty key
            // in the same format.
            assistInfo.tagKey = "group/nameempty/" + cmd.getTargetId();
            assistInfo.tagValue = String.valueOf(info.getIsNameEmptyBefore() == null
                    ? (int) GroupNameEmptyFlag.NO_EMPTY.getCode() : (int) info.getIsNameEmptyBefore().byteValue());
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "group/avatar/" + cmd.getTargetId();
            assistInfo.tagValue = info.getAvatar();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "group/message/mute/" + cmd.getTargetId();
            assistInfo.tagValue = info.getMuteFlag().toString();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
            assistInfo.tagKey = "group/message/type/" + cmd.getTargetId();
            assistInfo.tagValue = info.getMessageType();
            dirty |= assistInfoProvider.saveInfo(assistInfo);
        }
        if (dirty) {
            notifyChanged();
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        int id = request.getId();
        // Only a GROUP request failing with code 10001 has an effect: the group id from the
        // command is deleted from the group cache. The listener is notified only if
        // deleteByGroupId returns true. Every error returns true.
        if (id == GROUP && errorCode == 10001) {
            GetGroupCommand cmd = (GetGroupCommand)request.getCommand();
            if (cmd != null && cmd.getGroupId() != null) {
                if (GroupCacheSupport.deleteByGroupId(TaltevoApp.getContext(), cmd.getGroupId())) {
                    notifyChanged();
                }
            }
        }
        return true;
    }

    /**
     * State changes are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void saveOrganizationUserInfo(GetContactInfoByUserIdCommand cmd, UserGetContactInfoByUserIdRestResponse response) {
        if (null == response.getResponse())
            return;

        SceneContactV2DTO userInfo = response.getResponse();

        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        boolean dirty = false;

        // The key holds the command's user id, which for lookups started by saveGroup is the
        // current user. The organization id is not part of the key, so a lookup for another
        // organization overwrites it.
        assistInfo.tagKey = "group/organization/userinfo/" + cmd.getUserId();
        // The whole contact DTO is stored as one value, serialized to JSON by Gson.
        assistInfo.tagValue = GsonHelper.toJson(userInfo);
        dirty |= assistInfoProvider.saveInfo(assistInfo);
        if (dirty) {
            notifyChanged();
        }
    }
}
