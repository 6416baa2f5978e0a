/*
 * Each helper builds one command, wraps it in its request type, tags it with an IGroupRequest id,
 * attaches the caller's callback and passes it to the activity's executeRequest. Nothing is kept
 * between calls, and each helper sends exactly one request. The helpers that take a GroupDTO send
 * group id 0 when the dto is null.
 */
package com.taltevo.android.message.group;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.group.DeleteByIdRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.QuitAndTransferPrivilegeRequest;
import com.taltevo.android.rest.group.UpdateGroupMemberRequest;
import com.taltevo.android.rest.group.UpdateRequest;
import com.taltevo.android.rest.user.GetUserNotificationSettingRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UserMuteNotificationFlag;

/**
 * Static helpers that send group and notification requests through an activity. Each request id
 * of IGroupRequest lets the shared RestCallback tell the replies apart.
 */
public class GroupRequestManager implements IGroupRequest {

    /**
     * Fetches group details for the current user, whose id comes from UserInfoCache.
     */
    public static void getGroupInfo(BaseFragmentActivity activity, RestCallback callback, Long groupId) {
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(groupId);
        command.setUserId(UserInfoCache.getUid());
        GetRequest request = new GetRequest(activity, command);
        request.setId(REQUEST_GET_GROUP_INFO);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    /**
     * Sends a caller-built update command unchanged; the reply arrives under
     * REQUEST_UPLOAD_GROUP_INFO.
     */
    public static void uploadGroupInfo(BaseFragmentActivity activity, RestCallback callback, UpdateGroupCommand command) {
        UpdateRequest request = new UpdateRequest(activity, command);
        request.setId(REQUEST_UPLOAD_GROUP_INFO);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    /**
     * Same pattern for a member update, tagged REQUEST_UPDATE_GROUP_MEMBER.
     */
    public static void updateGroupMember(BaseFragmentActivity activity, RestCallback callback, UpdateGroupMemberCommand command) {
        UpdateGroupMemberRequest request = new UpdateGroupMemberRequest(activity, command);
        request.setId(REQUEST_UPDATE_GROUP_MEMBER);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    public static void quitAndTransferPrivilege(BaseFragmentActivity activity, RestCallback callback, GroupDTO dto) {
        QuitAndTransferPrivilegeCommand command = new QuitAndTransferPrivilegeCommand();
        // A null dto sends group id 0.
        command.setGroupId(dto == null ? 0 : dto.getId().longValue());
        QuitAndTransferPrivilegeRequest request = new QuitAndTransferPrivilegeRequest(activity, command);
        request.setId(REQUEST_QUIT_AND_TRANSFER_PRIVILEGE);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    public static void leaveGroup(BaseFragmentActivity activity, RestCallback callback, GroupDTO dto) {
        LeaveGroupCommand command = new LeaveGroupCommand();
        command.setGroupId(dto == null ? 0 : dto.getId().longValue());
        // Besides its id in the command, the dto itself is also handed to LeaveRequest.
        LeaveRequest request = new LeaveRequest(activity, command, dto);
        request.setId(REQUEST_LEAVE_GROUP);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    public static void dissolveGroup(BaseFragmentActivity activity, RestCallback callback, GroupDTO dto) {
        DeleteGroupByIdCommand command = new DeleteGroupByIdCommand();
        // Dissolves the whole group by id; a null dto again maps to 0.
        command.setGroupId(dto == null ? 0 : dto.getId().longValue());
        DeleteByIdRequest request = new DeleteByIdRequest(activity, command);
        request.setId(REQUEST_DISSOLVE_GROUP);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    public static void getNotificationSetting(BaseFragmentActivity activity, RestCallback callback, Long groupId) {
        GetUserNotificationSettingCommand command = new GetUserNotificationSettingCommand();
        // Targets one group by id, with EntityType.GROUP as the target type.
        command.setTargetId(groupId);
        command.setTargetType(EntityType.GROUP.getCode());
        GetUserNotificationSettingRequest request = new GetUserNotificationSettingRequest(activity, command);
        request.setRestCallback(callback);
        request.setId(REQUEST_GET_NOTIFICATION_SETTING);
        GsonRequest gsonRequest = request.call();
        // When call() returns null, null is passed on; otherwise the request is flagged with
        // setIgnoreHistory(true) before it runs.
        activity.executeRequest(gsonRequest == null ? null : gsonRequest.setIgnoreHistory(true));
    }

    public static void updateNotificationSetting(BaseFragmentActivity activity, RestCallback callback, Long groupId, boolean checked) {
        UpdateUserNotificationSettingCommand command = new UpdateUserNotificationSettingCommand();
        // A checked switch sends the MUTE code; unchecked sends NONE.
        command.setMuteFlag(checked ? UserMuteNotificationFlag.MUTE.getCode() : UserMuteNotificationFlag.NONE.getCode());
        command.setTargetId(groupId);
        command.setTargetType(EntityType.GROUP.getCode());
        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(activity, command);
        request.setRestCallback(callback);
        request.setId(REQUEST_UPDATE_NOTIFICATION_SETTING);
        activity.executeRequest(request.call());
    }
}
