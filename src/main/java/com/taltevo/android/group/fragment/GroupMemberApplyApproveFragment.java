/*
 * Shows one request to join a group and lets the group manager approve or reject it. The request
 * arrives as a JSON meta object in the fragment arguments; it fills in the requester's portrait,
 * name and phone, and extra company fields when its detail type is GUILD. The same JSON is sent as
 * a GetRequestInfo query whose reply sets memberStatus, and updateStatus turns that code into
 * visible buttons, an agreed panel or a rejected panel. Agree sends an approve request at once;
 * refuse first asks for a reason in an input dialog. All three requests report back through the
 * RestCallback methods, which move the buttons and memberStatus to the new state.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.group.ApproveJoinRequest;
import com.taltevo.android.rest.group.RejectJoinRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.DetailType;
import com.taltevo.message.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GuildApplyDTO;
import com.taltevo.rest.group.RejectJoinGroupRequestCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * 审批入群申请
 */
public class GroupMemberApplyApproveFragment extends BaseFragment implements RestCallback {
    private SubmitTextView mBtnAgree;
    private SubmitTextView mBtnRefuse;
    private NetworkImageView mIvUserPortrait;
    private TextView mTvUserName;
    private TextView mTvPhone;
    private TextView mTvApplyContent;
    private View mLayoutBtn;

    private View mLayoutAgreeStatus;
    private View mLayoutRejectStatus;
    private TextView mTvRejectReason;

    private GuildApplyDTO guildApplyDTO;

    private QuestionMetaObject metaObject;
    private String mMetaObjectJson;

    private static final String KEY_META_OBJECT = "metaObject";

    private long mGroupId;
    private long mRequestorUid;

    /**
     * Status code that updateStatus renders; INACTIVE is not one of its listed cases, so until the
     * server reply arrives every action panel stays hidden.
     */
    private int memberStatus = GroupMemberStatus.INACTIVE.getCode();

    /**
     * Request ids that let the shared callbacks tell approve, reject and status-lookup replies
     * apart.
     */
    private static final int NET_JOB_AGREE = 1;
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    private FrameLayout mRoot;
    private ScrollView mScrollView;

    //Param order: context
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", GroupMemberApplyApproveFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_approve_for_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData fills them, and getApplyStatus runs last so its
        // reply can overwrite the placeholder status.
        initViews();
        initData();
        getApplyStatus();
    }

    private void initViews() {
        mRoot = (FrameLayout) findViewById(R.id.root);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mLayoutAgreeStatus = findViewById(R.id.layout_agree_status);
        mLayoutRejectStatus = findViewById(R.id.layout_reject_status);
        mTvRejectReason = (TextView) findViewById(R.id.tv_reject_reason);
        mTvPhone = (TextView) findViewById(R.id.tv_phone_num);
        mLayoutBtn = findViewById(R.id.layout_btn);
        mBtnAgree = (SubmitTextView) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitTextView) findViewById(R.id.notice_apply_btn_refuse);
        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mIvUserPortrait = (NetworkImageView) findViewById(R.id.apply_item_portrait);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);

        mBtnAgree.setText(R.string.agree);
        mBtnRefuse.setText(R.string.refuse);

        mBtnAgree.setOnClickListener(mMildClickListener);
        mBtnRefuse.setOnClickListener(mMildClickListener);
        mIvUserPortrait.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        getActivity().setTitle(R.string.notice_apply_title);
        // An empty or missing string takes the else branch, leaving metaObject null.
        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);
        if (!Utils.isNullString(mMetaObjectJson)) {
            metaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
            if (isGuild()) {
                // The guild details come from a second JSON string nested inside the meta object.
                guildApplyDTO = GsonHelper.fromJson(metaObject.getJsonInfo(), GuildApplyDTO.class);
            }
            // The resource id of the request is used as the group id for approve and reject.
            mGroupId = metaObject.getResourceId();
            mRequestorUid = metaObject.getRequestorUid();
            updateUI(metaObject.getRequestorNickName(), metaObject.getRequestorAvatarUrl());

            // This forces the hidden-panel state until the server status arrives.
            memberStatus = GroupMemberStatus.INACTIVE.getCode();
            updateStatus();
        } else {
            // With no meta object, an error message is shown over the scroll view in place of the
            // request details.
            UiProgress uiProgress = new UiProgress(getContext(), null);
            uiProgress.attach(mRoot, mScrollView);
            uiProgress.error(getString(R.string.fragment_apply_handle_for_group_invite_text_0));
        }
    }

    private boolean isGuild() {
        // Requires metaObject to be parsed; it is only called after the parse in initData.
        return DetailType.fromCode(metaObject.getDetailType()) == DetailType.GUILD;
    }

    private void updateUI(String name, String portraitUrl) {
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.user_avatar_icon, portraitUrl);
        mTvUserName.setText(name);
        // A blank requester phone shows the empty-phone text; otherwise the number is formatted
        // into the phone string.
        String phone = Utils.isNullString(metaObject.getRequestorPhone()) ? getResources().getString(R.string.club_phone_empty) : getResources().getString(R.string.club_phone, metaObject.getRequestorPhone());
        mTvPhone.setText(phone);
        if (isGuild()) {
            ViewStub layoutGuildStub = (ViewStub) findViewById(R.id.layout_guild_info);
            // A failing inflate is only logged, so the guild field lookups below still run.
            try {
                layoutGuildStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tvContact = (TextView) findViewById(R.id.tv_contact);
            TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
            TextView tvEmail = (TextView) findViewById(R.id.tv_email);
            TextView tvOrgName = (TextView) findViewById(R.id.tv_organization);
            TextView tvCapital = (TextView) findViewById(R.id.tv_capital);
            TextView tvIndustryType = (TextView) findViewById(R.id.tv_industry);
            TextView tvGuildName = (TextView) findViewById(R.id.tv_guild);
            // Without parsed guild details the guild fields keep their layout defaults.
            if (guildApplyDTO != null) {
                tvContact.setText(guildApplyDTO.getName());
                tvPhone.setText(guildApplyDTO.getPhone());
                tvEmail.setText(guildApplyDTO.getEmail());
                tvOrgName.setText(guildApplyDTO.getOrganizationName());
                tvCapital.setText(guildApplyDTO.getRegisteredCapital());
                tvIndustryType.setText(guildApplyDTO.getIndustryType());
                tvGuildName.setText(guildApplyDTO.getGroupName());
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.apply_item_portrait) {
                // Tapping the requester's portrait opens your own editor if you are the requester,
                // otherwise their user page.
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

    private void updateStatus() {
        // The stored int is narrowed to a byte before lookup; a code with no matching status gives
        // null and hides every panel.
        GroupMemberStatus status = GroupMemberStatus.fromCode((byte) memberStatus);
        if (status != null) {
            switch (status) {
                // Both waiting states show the approve and reject buttons and the applicant's
                // message, hiding the message when it is blank.
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    mLayoutRejectStatus.setVisibility(View.GONE);
                    mLayoutAgreeStatus.setVisibility(View.GONE);
                    mTvApplyContent.setText(metaObject.getRequestInfo());
                    mTvApplyContent.setVisibility(Utils.isNullString(metaObject.getRequestInfo()) ? View.GONE : View.VISIBLE);
                    mLayoutBtn.setVisibility(View.VISIBLE);
                    break;
                // After approval only the agreed panel stays visible.
                case ACTIVE:
                    mLayoutAgreeStatus.setVisibility(View.VISIBLE);
                    mLayoutRejectStatus.setVisibility(View.GONE);
                    mLayoutBtn.setVisibility(View.GONE);
                    mTvApplyContent.setVisibility(View.GONE);
                    break;
                // After rejection only the rejected panel, with its optional reason, stays
                // visible.
                case REJECT:
                    mLayoutAgreeStatus.setVisibility(View.GONE);
                    mLayoutRejectStatus.setVisibility(View.VISIBLE);
                    mLayoutBtn.setVisibility(View.GONE);
                    mTvApplyContent.setVisibility(View.GONE);
                    break;
                default:
                    mLayoutRejectStatus.setVisibility(View.GONE);
                    mLayoutAgreeStatus.setVisibility(View.GONE);
                    mLayoutBtn.setVisibility(View.GONE);
                    break;
            }
        } else {
            mLayoutRejectStatus.setVisibility(View.GONE);
            mLayoutAgreeStatus.setVisibility(View.GONE);
            mLayoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	/*================================== 审批请求 =====================================*/

    private void agreeOrRefuse(final boolean agree) {
        if (agree) {
            approveJoinRequest();
        } else {
            // Rejecting needs a reason typed into an input dialog; cancel closes it without
            // sending anything.
            ZlInputDialog zlInputDialog = new ZlInputDialog(getContext(), getString(R.string.club_reject_excuse), getString(R.string.club_reject_excuse_requrie), null, true, 50);
            zlInputDialog.setNegativeButton(R.string.cancel, null);
            zlInputDialog.setPositiveButton(R.string.confirm, new ZlInputDialog.OnButtonClickListener() {
                @Override
                public void onClick(ZlInputDialog create, int which) {
                    // The text typed in the dialog becomes the reject text of the request.
                    rejectJoinRequest(create.getContent());
                }
            });
            zlInputDialog.show();
        }
    }

    private void approveJoinRequest() {
        ApproveJoinGroupRequestCommand cmd = new ApproveJoinGroupRequestCommand();
        cmd.setGroupId(mGroupId);
        // Approve and reject both target the requester in the group taken from the meta object.
        cmd.setUserId(mRequestorUid);
        ApproveJoinRequest request = new ApproveJoinRequest(getActivity(), cmd);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        GsonRequest requestBase = request.call();
        executeRequest(requestBase);
    }

    public void rejectJoinRequest(String text) {
        RejectJoinGroupRequestCommand cmd = new RejectJoinGroupRequestCommand();
        cmd.setGroupId(mGroupId);
        cmd.setUserId(mRequestorUid);
        // The reject text stays on the request, and onRestComplete reads it back from there to
        // show the reason.
        cmd.setRejectText(text);
        RejectJoinRequest request = new RejectJoinRequest(getActivity(), cmd);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        GsonRequest requestBase = request.call();
        executeRequest(requestBase);
    }

    private void getApplyStatus() {
        // With no meta object there is nothing to look up, which also keeps the status reply from
        // touching a null metaObject.
        if (Utils.isNullString(mMetaObjectJson)) {
            return;
        }
        try {
            // The meta object JSON is reused as the lookup command, so the fields the two share
            // carry over; a parse failure is only logged.
            GetRequestInfoCommand cmd = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
            GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), cmd);
            request.setId(NET_JOB_GET_REQUEST_INFO);
            request.setRestCallback(this);
            GsonRequest requestBase = request.call();
            executeRequest(requestBase);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case NET_JOB_AGREE:
                // On success the button goes back to state 1 and the local status becomes ACTIVE
                // without asking the server again.
                mBtnAgree.updateState(1);
                memberStatus = GroupMemberStatus.ACTIVE.getCode();
                break;
            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                memberStatus = GroupMemberStatus.REJECT.getCode();
                // The reason line is hidden when the reject text is blank.
                mTvRejectReason.setVisibility(Utils.isNullString(((RejectJoinRequest) request).getRejectText()) ? View.GONE : View.VISIBLE);
                mTvRejectReason.setText(((RejectJoinRequest) request).getRejectText());
                break;
            case NET_JOB_GET_REQUEST_INFO:
                // The server's status code and text replace the local ones, and the text fills the
                // reason line.
                GetRequestInfoResponse getRequestInfoResponse = ((GetRequestInfoRestResponse) response).getResponse();
                if (getRequestInfoResponse != null && getRequestInfoResponse.getStatus() != null) {
                    memberStatus = getRequestInfoResponse.getStatus();
                    updateStatus();
                    mTvRejectReason.setVisibility(Utils.isNullString(getRequestInfoResponse.getText()) ? View.GONE : View.VISIBLE);
                    mTvRejectReason.setText(getRequestInfoResponse.getText());
                }
                // The status lookup returns here, skipping the success toast and the code below,
                // which apply only to approve and reject.
                return true;
        }
        ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
        if (request.getId() == NET_JOB_AGREE) {
            // Only an approval starts the DataSync service.
            DataSync.startService(getActivity(), 1);
        }
        // Redraws the panels for the new ACTIVE or REJECT status.
        updateStatus();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        switch (request.getId()) {
            // A failed status lookup is returned unhandled and keeps the hidden-panel state.
            case NET_JOB_GET_REQUEST_INFO:
                return false;
            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                break;
            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                break;
        }
        // Any error code other than 10005 shows a failure toast and counts as handled; for 10005
        // this returns false.
        if (error != 10005) {
            ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        // The acting button goes to state 2 while its request runs.
                        mBtnAgree.updateState(2);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(2);
                        break;
                }
                // The progress indicator is shown for every request here, including the status
                // lookup.
                showProgress();
                break;
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        // When a request ends or quits, its button returns to state 1 and the
                        // progress indicator is hidden.
                        mBtnAgree.updateState(1);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(1);
                        break;
                }
                hideProgress();
                break;
        }
    }
}
