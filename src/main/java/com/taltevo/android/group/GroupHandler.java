/*
 * Base handler for group actions started from an activity: asking to join a group and, after the
 * user confirms a dialog, inviting a user to be a group admin. Each request is tagged with one of
 * the REST_ ids, sent through call, and reports back to this handler. Completions go to
 * onComplete, errors to onError, and request state changes drive progressShow and progressHide.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.user.UserInfo;

public abstract class GroupHandler extends RequestHandler implements
        RestCallback {

    /**
     * Request ids that let onComplete and onError tell which call finished.
     */
    public static final int REST_SUBSCRIBE = 1;
    public static final int REST_UNSUBSCRIBE = 2;
    public static final int REST_INVITE_TO_BE_ADMIN = 3;

    private Activity context;

    public GroupHandler(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends a join request for the group's id; groupDTO must be non-null here, unlike in invite.
     */
    public void subscribe(GroupDTO groupDTO) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupDTO.getId());

        RequestToJoinRequest request = new RequestToJoinRequest(
                context, cmd);
        request.setId(REST_SUBSCRIBE);
        request.setRestCallback(GroupHandler.this);
        call(request.call());
    }
    
    
    public void invite(final GroupDTO groupDTO, final long id) {
    	
    	// Read when the dialog is built, not when it is confirmed.
    	final UserInfo mCurrentUserInfo = UserInfoCache.getUserInfo();
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_invite_group_manager)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
                                // A null group sends id 0, and the default group name is used in
                                // the invitation text.
                                cmd.setGroupId(groupDTO == null ? 0 : groupDTO.getId());
                                cmd.setUserId(id);
                                
                                String groupName;
                                if (groupDTO == null) {
                                	groupName = context.getString(R.string.ng_name_default);
                                } else {
									groupName = groupDTO.getName();
								}
                                // With a known account name, the text names both the inviter and
                                // the group; otherwise the invited variant names only the group.
                                if (mCurrentUserInfo == null || Utils.isNullString(mCurrentUserInfo.getAccountName())) {
                                	cmd.setInvitationText(context.getString(R.string.ng_manager_invited_content, groupName));
    							} else {
    								cmd.setInvitationText(context.getString(R.string.ng_manager_invite_content, mCurrentUserInfo.getAccountName(), groupName));
    							}
                                
                                InviteToBeAdminRequest request = new InviteToBeAdminRequest(
                                        context, cmd);
                                request.setId(REST_INVITE_TO_BE_ADMIN);
                                request.setRestCallback(GroupHandler.this);
                                call(request.call());
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    

    @Override
    public boolean onRestComplete(RestRequestBase request,
                                  RestResponseBase response) {
        onComplete(request, response);
        // Always reports the response as handled, whatever onComplete does.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode,
                               String restMsg) {
        // Whether the error counts as handled is left to onError.
        return onError(request, errorCode, restMsg);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress; DONE and QUIT both hide it, so a quit request also clears it.
        // Other states leave the progress as is.
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            case DONE:
            case QUIT:
                progressHide();
                break;
            default:
                break;
        }
    }
}
