/*
 * Shows one pending group-membership invitation or join request and lets the user agree or refuse
 * it. Header data comes either from a JSON meta object in the launch arguments or, for the
 * apply-list channel, from the cached GroupMemberDTO looked up by object id; both paths set
 * memberStatus, which updateStatus turns into either agree/refuse buttons or a result label. A
 * click picks one of four REST calls by memberStatus, and every request reports back through this
 * fragment's RestCallback methods, routed by request id. On success the status and cache are
 * updated and the activity finishes; the cache observer registered in initData is released in
 * onDestroy.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupActionCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.group.AcceptJoinInvitationRequest;
import com.taltevo.android.rest.group.ApproveJoinRequest;
import com.taltevo.android.rest.group.RejectJoinInvitationRequest;
import com.taltevo.android.rest.group.RejectJoinRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.AcceptJoinGroupInvitation;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.RejectJoinGroupInvitation;
import com.taltevo.rest.group.RejectJoinGroupRequestCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/** 处理邀请
 */
public class GroupMemberApplyHandleFragment extends BaseFragment implements RestCallback {
    /**
     * Argument keys. The meta-object key is written by neither launcher below, so it can only
     * arrive inside the Bundle passed to the second actionActivity overload.
     */
    private static final String KEY_OBJECT_ID = "object_id";
    private static final String KEY_APPLY_CHANNEL = "apply_channel";
    private static final String KEY_META_OBJECT = "metaObject";

    /**
     * Both buttons show progress through updateState, driven from onRestStateChanged and the
     * completion and error callbacks.
     */
    private SubmitButton mBtnAgree;
    private SubmitButton mBtnRefuse;

    // views
    private NetworkImageView mIvUserPortrait;
    private TextView mTvUserName;
    private TextView mTvApproveStatus;
    private TextView mTvApplyContent;

    /**
     * Loaded only on the apply-list path without a meta object; it stays null otherwise or when
     * the cache has no row for mObjectId.
     */
    private GroupMemberDTO mGroupMemberDTO;
    /**
     * initData overwrites this with fromCode, which gives null for an unknown code; then neither
     * apply-list branch runs and the error view is shown.
     */
    private ApplyChannel mApplyChannel = ApplyChannel.APPLY_LIST;

    /**
     * Registered only on the apply-list path and unregistered in onDestroy.
     */
    private ChangeNotifier mNoteObserver;
    private long mGroupId;
    private long mObjectId;
    /**
     * Taken from the meta object's requestor uid or the DTO's inviter uid; used by the portrait
     * click and sent as the user id in join-request approve and reject commands.
     */
    private long mRequestorUid;

    /**
     * GroupMemberStatus code that decides both what updateStatus shows and which command
     * agreeOrRefuse sends.
     */
    private int memberStatus = 0;

    /**
     * Raw JSON, parsed twice: as QuestionMetaObject in initData and as GetRequestInfoCommand in
     * getApplyStatus.
     */
    private String mMetaObjectJson;

    /**
     * Where the screen was opened from; its int code is what travels in the launch intent.
     */
    public enum ApplyChannel {
        MESSAGE(0), APPLY_LIST(1);

        int code;

        ApplyChannel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Only 0 and 1 map to constants; any other code, such as 5, gives null.
         */
        public static ApplyChannel fromCode(int code) {
            switch (code) {
                case 0:
                    return MESSAGE;
                case 1:
                    return APPLY_LIST;
                default:
                    return null;
            }
        }
    }

    /**
     * A null channel is stored as the APPLY_LIST code, matching the default initData reads.
     */
    public static void actionActivity(Context context, long notifyObjId, ApplyChannel channel) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", GroupMemberApplyHandleFragment.class.getName());
        intent.putExtra(KEY_OBJECT_ID, notifyObjId);
        intent.putExtra(KEY_APPLY_CHANNEL, channel == null ? ApplyChannel.APPLY_LIST.getCode() : channel.getCode());
        context.startActivity(intent);
    }

    /**
     * fragmentName is put after the bundle's extras, so it replaces any same-named key the bundle
     * carried.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", GroupMemberApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle_for_group_invite, container, false);
    }

    /**
     * Order matters: initViews must bind the views before initData writes into them, and
     * getApplyStatus needs the mMetaObjectJson that initData reads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();

        getApplyStatus();
    }

    private void initViews() {
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitButton) findViewById(R.id.notice_apply_btn_refuse);

        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mIvUserPortrait = (NetworkImageView) findViewById(R.id.apply_item_portrait);
        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);

        mBtnAgree.setText(R.string.button_join_confirm);
        mBtnRefuse.setText(R.string.button_join_refuse);

        // One shared listener serves both buttons and the portrait, dispatching on view id.
        mBtnAgree.setOnClickListener(mMildClickListener);
        mBtnRefuse.setOnClickListener(mMildClickListener);
        mIvUserPortrait.setOnClickListener(mMildClickListener);
    }

    /**
     * Ends in one of three ways: the meta-object path, the cached-DTO path, or the error view when
     * neither yields data.
     */
    private void initData() {
        getActivity().setTitle(R.string.notice_apply_title_invite);
        mObjectId = getArguments().getLong(KEY_OBJECT_ID);
        mApplyChannel = ApplyChannel.fromCode(getArguments().getInt(KEY_APPLY_CHANNEL, ApplyChannel.APPLY_LIST.getCode()));
        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);

        // Status is forced to INACTIVE, which is not one of the cases updateStatus shows buttons
        // for, so buttons stay hidden until getApplyStatus delivers the server's status.
        if (!Utils.isNullString(mMetaObjectJson)) {
            QuestionMetaObject questionMetaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
            mGroupId = questionMetaObject.getResourceId();
            mRequestorUid = questionMetaObject.getRequestorUid();

            updateUI(questionMetaObject.getRequestorNickName(), questionMetaObject.getRequestorAvatarUrl(), questionMetaObject.getRequestInfo(), questionMetaObject.getRequestTime().getTime());
            memberStatus = GroupMemberStatus.INACTIVE.getCode();
            updateStatus();
            return;
        }

        // The observer is registered before the DTO null check, so it exists even when the cache
        // row is missing.
        if (mApplyChannel == ApplyChannel.APPLY_LIST) {
            mGroupMemberDTO = GroupActionCacheSupport.getById(getActivity(), mObjectId);
            mNoteObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_GROUP_MANAGER_APPLY, new ChangeNotifier.ContentListener() {
                @Override
                public void onContentDirty(Uri uri) {
                    // On a cache change only the status is refreshed; name, avatar and content
                    // keep their first values.
                    mGroupMemberDTO = GroupActionCacheSupport.getById(getActivity(), mObjectId);
                    if (mGroupMemberDTO != null) {
                        memberStatus = mGroupMemberDTO.getMemberStatus();
                        updateStatus();
                    }
                }
            }).register();

            if (mGroupMemberDTO != null) {
                mGroupId = mGroupMemberDTO.getGroupId();
                mRequestorUid = mGroupMemberDTO.getInviterUid();
                // A non-empty group name is wrapped in corner brackets, so "Chess" becomes
                // 「Chess」; an empty or null name becomes "".
                String groupName = Utils.isNullString(mGroupMemberDTO.getGroupName()) ? "" : ("「" + mGroupMemberDTO.getGroupName() + "」");
                String content = getString(R.string.club_invite_to_join_private_group, mGroupMemberDTO.getInviterNickName(), groupName);
                // A missing create time is passed as 0.
                updateUI(mGroupMemberDTO.getInviterNickName(), mGroupMemberDTO.getInviterAvatarUrl(), content, mGroupMemberDTO.getCreateTime() == null ? 0L : mGroupMemberDTO.getCreateTime().getTime());

                memberStatus = mGroupMemberDTO.getMemberStatus();
                updateStatus();
                return;
            }
        }

        // Reached for the message channel without meta JSON, for an unknown channel code, or when
        // the apply-list cache has no row.
        findViewById(R.id.layout_content).setVisibility(View.GONE);
        findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
    }

    private void updateUI(String iviterNickName, String inviterAvatarUrl, String content, Long timeMS) {
        // Shows a transparent placeholder while loading and the default avatar drawable if the URL
        // gives no image.
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.user_avatar_icon, inviterAvatarUrl);
        mTvUserName.setText(iviterNickName);

        mTvApplyContent.setText(content);
    }

    /**
     * The int status is narrowed to byte before lookup; a code with no constant gives null and
     * hides the label and both buttons.
     */
    private void updateStatus() {
        GroupMemberStatus status = GroupMemberStatus.fromCode((byte) memberStatus);
        if (status == null) {
            mTvApproveStatus.setVisibility(View.GONE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            return;
        }

        switch (status) {
            case ACTIVE : {
                mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_accepted));
                mTvApproveStatus.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            }
            case REJECT: {
                mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_rejected));
                mTvApproveStatus.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            }
            // Both waiting states show the same buttons; agreeOrRefuse tells them apart when one
            // is pressed.
            case WAITING_FOR_ACCEPTANCE:
            case WAITING_FOR_APPROVAL : {
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.VISIBLE);
                mBtnRefuse.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.apply_item_portrait) {
                // Tapping your own avatar opens the profile editor instead of the public profile
                // page.
                if (UserInfoCache.getUid() == mRequestorUid) {
                    MyProfileEditorActivity.actionActivity(getContext());
                } else {
                    UserInfoActivity.actionActivity(getContext(), mRequestorUid);
                }
            } else if (viewId == R.id.notice_apply_btn_agree) {
                agreeOrRefuse(true);
            } else if (viewId == R.id.notice_apply_btn_refuse) {
                agreeOrRefuse(false);
            }
        }
    };

    /**
     * Request ids, set on each request and used by all three callbacks to route the result.
     */
    private static final int NET_JOB_AGREE = 1;
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    /**
     * WAITING_FOR_ACCEPTANCE sends the invitation commands, which carry only the group id;
     * WAITING_FOR_APPROVAL sends the join-request commands, which also carry mRequestorUid. Any
     * other status makes a click do nothing.
     */
    private void agreeOrRefuse(boolean isAgree) {
        if (memberStatus == GroupMemberStatus.WAITING_FOR_ACCEPTANCE.getCode()) {
            if (isAgree) {
                acceptJoinInvitation();
            } else {
                rejectJoinInvitation();
            }
        } else if (memberStatus == GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
            if (isAgree) {
                approveJoinRequest();
            } else {
                rejectJoinRequest();
            }
        }
    }

    private void acceptJoinInvitation() {
        AcceptJoinGroupInvitation acceptJoinGroupInvitation = new AcceptJoinGroupInvitation();
        acceptJoinGroupInvitation.setGroupId(mGroupId);
        AcceptJoinInvitationRequest request = new AcceptJoinInvitationRequest(getActivity(), acceptJoinGroupInvitation);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void approveJoinRequest() {
        ApproveJoinGroupRequestCommand command = new ApproveJoinGroupRequestCommand();
        command.setGroupId(mGroupId);
        // The user id sent is the requestor's uid.
        command.setUserId(mRequestorUid);

        ApproveJoinRequest request = new ApproveJoinRequest(getActivity(), command);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void rejectJoinInvitation() {
        RejectJoinGroupInvitation rejectJoinGroupInvitation = new RejectJoinGroupInvitation();
        rejectJoinGroupInvitation.setGroupId(mGroupId);
        // The reject text is a fixed string resource, not user input.
        rejectJoinGroupInvitation.setRejectText(getActivity().getString(R.string.ng_reject_join_invitation));

        RejectJoinInvitationRequest request = new RejectJoinInvitationRequest(getActivity(), rejectJoinGroupInvitation);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void rejectJoinRequest() {
        RejectJoinGroupRequestCommand command = new RejectJoinGroupRequestCommand();
        command.setGroupId(mGroupId);
        command.setUserId(mRequestorUid);
        command.setRejectText(getActivity().getString(R.string.ng_reject_join_request));

        RejectJoinRequest request = new RejectJoinRequest(getActivity(), command);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Runs only when meta JSON was supplied. Any exception while parsing or building the request
     * is printed and swallowed, leaving the buttons hidden.
     */
    private void getApplyStatus() {
        if (Utils.isNullString(mMetaObjectJson)) {
            return;
        }

        try {
            GetRequestInfoCommand command = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
            GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), command);
            request.setId(NET_JOB_GET_REQUEST_INFO);
            request.setRestCallback(this);
            executeRequest(request.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status lookup returns early, with no toast or finish. Agree and refuse fall through to
     * the toast, an optional sync, the cache update and finishing the activity.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case NET_JOB_AGREE : {
                mBtnAgree.updateState(1);
                memberStatus = GroupMemberStatus.ACTIVE.getCode();
                break;
            }
            case NET_JOB_REFUSE: {
                mBtnRefuse.updateState(1);
                memberStatus = GroupMemberStatus.REJECT.getCode();
                break;
            }
            case NET_JOB_GET_REQUEST_INFO: {
                // Assumes the status request's response is a GetRequestInfoRestResponse; a null
                // response or null status leaves the screen unchanged.
                GetRequestInfoResponse getRequestInfoResponse = ((GetRequestInfoRestResponse) response).getResponse();
                if (getRequestInfoResponse != null && getRequestInfoResponse.getStatus() != null) {
                    memberStatus = getRequestInfoResponse.getStatus();
                    updateStatus();
                }
                return true;
            }
            default: {
                break;
            }
        }

        ToastManager.showToastShort(getActivity(), R.string.toast_do_success);

        // A data sync is started only after agreeing, not after refusing.
        if (request.getId() == NET_JOB_AGREE) {
            DataSync.startService(getActivity(), 1);
        }

        // Cache writes happen only on the apply-list channel. Agreeing rewrites the cached DTO as
        // ACTIVE; refusing deletes the row by object id. These writes can fire the observer's
        // onContentDirty.
        if (mApplyChannel == ApplyChannel.APPLY_LIST) {
            switch (request.getId()) {
                case NET_JOB_AGREE:
                    if (mGroupMemberDTO != null) {
                        mGroupMemberDTO.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());
                        GroupActionCacheSupport.update(getActivity(), mGroupMemberDTO);
                    }
                    break;
                case NET_JOB_REFUSE:
                    GroupActionCacheSupport.deleteById(getActivity(), mObjectId);
                    break;
            }
        }

        // The label is refreshed from the new memberStatus before the activity finishes.
        updateStatus();

        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                break;
            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                break;
            case NET_JOB_GET_REQUEST_INFO:
                return false;
            default:
                break;
        }
        if(errorCode == 10005) {
            return false;
        } else {
            ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState toState) {
        switch (toState) {
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(1);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(1);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        hideProgress();
                        break;
                    default:
                        break;
                }
                break;
            case RUNNING:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(2);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(2);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mNoteObserver != null) {
            mNoteObserver.unregister();
        }

        super.onDestroy();
    }
}
