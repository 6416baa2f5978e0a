/*
 * Shows one request from a user to become a group administrator and lets the viewer approve or
 * reject it. The fragment is started through FragmentLaunch with either a request id and channel,
 * or a bundle that carries a JSON meta object from a message. initData fills the view from that
 * JSON or from the cached request, and getApplyStatus then asks the server for the current status,
 * but only when the JSON is present. The approve and reject buttons send REST requests. Their
 * callbacks switch the button states, set opStatus, write the result back to the cache on the
 * approval-list channel and finish the activity.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupAdminRequestCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.group.ApproveAdminRoleRequest;
import com.taltevo.android.rest.group.RejectAdminRoleRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ApproveAdminRoleCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupOpRequestDTO;
import com.taltevo.rest.group.GroupOpRequestStatus;
import com.taltevo.rest.group.RejectAdminRoleCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

public class GroupManagerApplyHandleFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener {
    /**
     * Request ids set on each REST request, so the shared callbacks below can tell which request
     * is reporting.
     */
    private static final int NET_JOB_AGREE = 1;
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    /**
     * Argument keys read by initData. Only the bundle overload of actionActivity can supply the
     * meta object, because the id overload never puts it.
     */
    private static final String KEY_OBJECT_ID = "apply_id";
    private static final String KEY_APPLY_CHANNEL = "apply_channel";
    private static final String KEY_META_OBJECT = "metaObject";

    /**
     * A null channel is stored as the APPLY_LIST code (1), so the page then looks up the request
     * in the cache by id.
     */
    public static void actionActivity(Context context, long id, ApplyChannel applyChannel) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", GroupManagerApplyHandleFragment.class.getName());
        intent.putExtra(KEY_OBJECT_ID, id);
        intent.putExtra(KEY_APPLY_CHANNEL, applyChannel == null ? ApplyChannel.APPLY_LIST.getCode(): applyChannel.getCode());
        context.startActivity(intent);
    }

    /**
     * The caller's bundle is copied first and fragmentName is put afterwards, so a fragmentName
     * already in args is overwritten by this class name.
     */
    public static void actionActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(args);
        intent.putExtra("fragmentName", GroupManagerApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }

    private Resources mResources;
    private CircleImageView mIvUserPortrait;
    private TextView mTvApplyContent, mTvUserPhone;
    private LinearLayout mDepartmentLinear, mLayoutStatusSign;
    private LinearLayout mNameLinear;
    private SubmitButton mBtnAgree, mBtnRefuse;
    private TextView mTvDepartment;
    private View divider1, divider2;
    private TextView mTvApproveStatus;
    private ImageView mStatusImg;
    private TextView mTvStatusNote, mCaseTitle, mTvName, mTvUserName;
    private ChangeNotifier mNoteObserver;

    /**
     * Source the page was opened from. Its int code travels in the arguments under
     * KEY_APPLY_CHANNEL and is turned back into a constant with fromCode.
     */
    public enum ApplyChannel {

        /**
         * Message
         */
        MESSAGE(0),

        /**
         * Approval list
         */
        APPLY_LIST(1);

        ApplyChannel(int code) {
            this.code = code;
        }

        int code;

        public int getCode() {
            return code;
        }

        /**
         * Any code other than 0 or 1 gives null. In initData a null channel matches no branch, so,
         * without meta JSON, the content layout is hidden.
         */
        public static ApplyChannel fromCode(int code) {
            switch (code) {
                case 0: return MESSAGE;
                case 1: return APPLY_LIST;
                default: return null;
            }
        }

    }

    /**
     * Default only until initData overwrites it from the arguments, where fromCode may also set it
     * to null.
     */
    private ApplyChannel mApplyChannel = ApplyChannel.APPLY_LIST;
    private long mObjectId;
    private String mMetaObjectJson;
    private GroupOpRequestDTO mApply;
    private long mGroupId, mRequestorUid;
    /**
     * Drives setButtonStatus. It starts as REQUESTING, so both buttons show unless initData picks
     * another code.
     */
    private int opStatus = GroupOpRequestStatus.REQUESTING.getCode();

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {

                case R.id.apply_item_portrait:
                    // When the viewer is the requestor, the portrait opens the viewer's own
                    // profile editor instead of the public profile page.
                    if (UserInfoCache.getUid() ==  mRequestorUid) {
                        MyProfileEditorActivity.actionActivity(getContext());
                    } else {
                        UserInfoActivity.actionActivity(getContext(), mRequestorUid);
                    }
                    break;

                case R.id.notice_apply_btn_refuse:
                    agreeOrRefuse(false);
                    break;

                case R.id.notice_apply_btn_agree:
                    agreeOrRefuse(true);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();

        // Must run after initData, because it reads mMetaObjectJson, which initData loads from the
        // arguments.
        getApplyStatus();
    }


    private void initViews() {
        mResources = getResources();
        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mTvUserPhone = (TextView) findViewById(R.id.apply_item_user_phone);
        mIvUserPortrait = (CircleImageView) findViewById(R.id.apply_item_portrait);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);

        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mLayoutStatusSign = (LinearLayout) findViewById(R.id.layout_status_sign);
        mStatusImg = (ImageView) findViewById(R.id.img_status);
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitButton)findViewById(R.id.notice_apply_btn_refuse);
        mTvStatusNote = (TextView)findViewById(R.id.tv_status_note);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);

        mCaseTitle = (TextView)findViewById(R.id.case_title);
        mNameLinear = (LinearLayout)findViewById(R.id.linear_name);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mDepartmentLinear = (LinearLayout)findViewById(R.id.linear_department);
        mTvDepartment = (TextView)findViewById(R.id.tv_department);



        mBtnRefuse.setOnClickListener(mMildClickListener);
        mBtnAgree.setOnClickListener(mMildClickListener);
        mIvUserPortrait.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        getActivity().setTitle(R.string.notice_uc_manager_apply);

        // The argument default matches the field default, so a missing channel is treated as the
        // approval list.
        mApplyChannel = ApplyChannel.fromCode(getArguments().getInt(KEY_APPLY_CHANNEL, ApplyChannel.APPLY_LIST.getCode()));
        mObjectId = getArguments().getLong(KEY_OBJECT_ID);
        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);
        //  If it is a message into the page
        if (!Utils.isNullString(mMetaObjectJson)) {
            // The same JSON is parsed again in getApplyStatus as a GetRequestInfoCommand, so it
            // has to carry the fields of both types.
            QuestionMetaObject metaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
            mGroupId = metaObject.getResourceId();
            mRequestorUid = metaObject.getRequestorUid();
            // NONE matches no branch in setButtonStatus, so both buttons and the status sign stay
            // hidden until the server status arrives in updateStatus.
            opStatus = GroupOpRequestStatus.NONE.getCode();

            // No group name is passed, and the phone is null, so the phone line is left as it is.
            updateUI(metaObject.getRequestorNickName(), metaObject.getRequestorAvatarUrl(), "", metaObject.getRequestInfo(), null);

            return;
        }
        //  Get data in the list
        if (mApplyChannel == ApplyChannel.APPLY_LIST) {
            // A NumberFormatException from the lookup is swallowed and leaves mApply null, and the
            // zero fallbacks below are then used.
            try {
                mApply = GroupAdminRequestCacheSupport.getByRequestId(getActivity(), mObjectId);
            } catch (NumberFormatException e) {
            }

            // With no cached request, the group and requestor ids fall back to 0 and opStatus
            // stays REQUESTING.
            mGroupId = (mApply == null) ? 0 : mApply.getGroupId();
            mRequestorUid = (mApply != null) ? mApply.getRequestorUid() : 0;

            opStatus = (mApply == null) ? GroupOpRequestStatus.REQUESTING.getCode() : mApply.getStatus();

            //  Register the change of objects that need to be observed
            mNoteObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_GROUP_MANAGER_APPLY, this).
                    register();

            // The observer is registered even when the request was not cached. onContentDirty then
            // returns at once, because mApply is null.
            if (mApply != null) {
                updateUI(mApply.getRequestorName(), mApply.getRequestorAvatarUrl(), mApply.getGroupName(), mApply.getRequestorComment(), null);
                return;
            }
        }
        // Reached on the MESSAGE channel without meta JSON, on a null channel, or when the list
        // request is not in the cache.
        findViewById(R.id.layout_content).setVisibility(View.GONE);
    }

    private void updateUI(String userName, String imgUrl, String communityName, String content, String phone) {
        mTvUserName.setText(userName);

        // An empty comment is replaced by a template filled with the user name and group name. For
        // example, a requestor named Ann in group Alpha gets both names in the text.
        if (Utils.isNullString(content)) {
            mTvApplyContent.setText(getActivity().getString(R.string.ng_manager_apply_content,
                    userName, communityName));
        } else {
            mTvApplyContent.setText(content);
        }

        // Every call shown here passes null, so the phone line is never filled from this fragment.
        if(null != phone) {
            mTvUserPhone.setText(getString(R.string.club_phone, phone));
        }

        mTvStatusNote.setText("");

        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent,
                R.drawable.default_avatar_person, imgUrl);

        // The button row is chosen from opStatus, not from the arguments passed in.
        setButtonStatus();
    }


    /**
     * Uses the server's member-status byte, not opStatus. Either waiting state shows both buttons,
     * REJECT and ACTIVE show the status sign, and an unknown byte hides everything.
     */
    private void updateStatus(byte status) {
        GroupMemberStatus memberStatus = GroupMemberStatus.fromCode(status);
        if (memberStatus == null) {
            mLayoutStatusSign.setVisibility(View.GONE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            return;
        }

        switch (memberStatus) {
            case WAITING_FOR_APPROVAL:
            case WAITING_FOR_ACCEPTANCE:
                mLayoutStatusSign.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.VISIBLE);
                mBtnRefuse.setVisibility(View.VISIBLE);
                break;
            case REJECT:
                mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));

                mLayoutStatusSign.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_106));
                mStatusImg.setBackgroundResource(R.drawable.task_management_details_cancel_icon);
                break;
            case ACTIVE:
                mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));

                mLayoutStatusSign.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_014));
                mStatusImg.setBackgroundResource(R.drawable.task_management_details_completed_icon);
                break;
            default:
                mLayoutStatusSign.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * true sends the approve request and false sends the reject request. Both use mGroupId and
     * mRequestorUid as set by initData.
     */
    private void agreeOrRefuse(boolean isAgree) {
        if (isAgree) {
            approveAdminRole();
        } else {
            rejectAdminRole();
        }
    }


    /**
     * Results come back to this fragment's RestCallback methods under NET_JOB_AGREE.
     */
    private void approveAdminRole() {
        ApproveAdminRoleCommand cmd = new ApproveAdminRoleCommand();
        cmd.setGroupId(mGroupId);
        cmd.setUserId(mRequestorUid);

        ApproveAdminRoleRequest request = new ApproveAdminRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Results come back under NET_JOB_REFUSE, and the rest of the handling mirrors
     * approveAdminRole.
     */
    private void rejectAdminRole() {
        RejectAdminRoleCommand cmd = new RejectAdminRoleCommand();
        cmd.setGroupId(mGroupId);
        cmd.setUserId(mRequestorUid);

        RejectAdminRoleRequest request = new RejectAdminRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Only pages opened from a message fetch the live status, because list pages already hold the
     * cached status in opStatus.
     */
    private void getApplyStatus() {
        //  Non-news callbacks do not need to refresh interfaces
        if (Utils.isNullString(mMetaObjectJson)) {
            return;
        }

        try {
            // If parsing or sending throws, the stack trace is printed and no request goes out.
            // The page then keeps the hidden buttons set by the NONE status.
            GetRequestInfoCommand cmd = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
            GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), cmd);
            request.setId(NET_JOB_GET_REQUEST_INFO);
            request.setRestCallback(this);
            executeRequest(request.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // First pass: resets the button, shows a toast, and handles the status reply. Every case
        // except agree and refuse returns here, so only those two reach the code below.
        switch (request.getId()) {

            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
                break;

            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
                break;

            case NET_JOB_GET_REQUEST_INFO:
                // The cast relies on the NET_JOB_GET_REQUEST_INFO id only being set on
                // GetRequestInfoRequest.
                GetRequestInfoRestResponse restResponse = (GetRequestInfoRestResponse) response;
                GetRequestInfoResponse requestInfoResponse = restResponse.getResponse();
                if (requestInfoResponse != null) {
                    // A reply with no status leaves the view as it is.
                    if (requestInfoResponse.getStatus() == null) {
                        return true;
                    }
                    updateStatus(requestInfoResponse.getStatus());
                }
                return true;
            default:
                return true;

        }

        // Second pass, reached only for agree or refuse: records the new status locally and on the
        // cached object when one exists.
        switch (request.getId()) {

            case NET_JOB_AGREE:
                opStatus = GroupOpRequestStatus.ACCEPTED.getCode();
                if (mApply != null) {
                    mApply.setStatus(GroupOpRequestStatus.ACCEPTED.getCode());
                }
                break;

            case NET_JOB_REFUSE:
                opStatus = GroupOpRequestStatus.REJECTED.getCode();
                if (mApply != null) {
                    mApply.setStatus(GroupOpRequestStatus.REJECTED.getCode());
                }
                break;
        }
        setButtonStatus();

        // Writes the updated request back to the cache, so observers of the group manager apply
        // content can refresh.
        if (mApplyChannel == ApplyChannel.APPLY_LIST) {
            //  Update status
            GroupAdminRequestCacheSupport.update(getActivity(), mApply);
        }

        // After a successful approve or reject the page closes, so the updated button row is shown
        // only until the activity finishes.
        getActivity().finish();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Re-enables the button that sent the failed request, using the same state value as a
        // finished request.
        switch (request.getId()) {

            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                break;

            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                break;

            case NET_JOB_GET_REQUEST_INFO:
                // A failed status lookup returns false at once, without the failure toast.
                return false;

        }

        // For any error code except 10013, a failure toast is shown and true is returned. For
        // 10013, false is returned with no toast.
        if (errorCode != 10013) {
            ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
            return true;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // While a request runs, its button is set to state 2 and the status lookup shows a
        // progress indicator. On QUIT or DONE the button goes back to state 1 and the progress
        // indicator is hidden.
        switch (state) {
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

                }
                break;

            case QUIT:
            case DONE:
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

                }
                break;
        }
    }

    /**
     * Maps opStatus to the view. REQUESTING shows both buttons, ACCEPTED and REJECTED show the
     * colored status sign with its icon and text, and any other code, NONE included, hides all
     * three.
     */
    private void setButtonStatus() {
        if (opStatus == GroupOpRequestStatus.REQUESTING.getCode()) {
            mBtnAgree.setVisibility(View.VISIBLE);
            mBtnRefuse.setVisibility(View.VISIBLE);

            mLayoutStatusSign.setVisibility(View.GONE);

        } else if (opStatus == GroupOpRequestStatus.ACCEPTED.getCode()) {
            mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));

            mLayoutStatusSign.setVisibility(View.VISIBLE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_014));
            mStatusImg.setBackgroundResource(R.drawable.task_management_details_completed_icon);


        } else if (opStatus == GroupOpRequestStatus.REJECTED.getCode()) {
            mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));

            mLayoutStatusSign.setVisibility(View.VISIBLE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_106));
            mStatusImg.setBackgroundResource(R.drawable.task_management_details_cancel_icon);


        } else {
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            mLayoutStatusSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Only the approval-list channel registers an observer, so the null check covers message
        // pages.
        if (mNoteObserver != null) {
            mNoteObserver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Ignores cache changes when no cached request is loaded or it has no id.
        if (mApply == null || mApply.getId() == null) {
            return;
        }
        // Reloads the request from the cache by its id. setButtonStatus below still reads
        // opStatus, which this reload does not change.
        mApply = GroupAdminRequestCacheSupport.getByRequestId(
                getActivity(),
                mApply.getId() == null ? 0 : mApply.getId());
        setButtonStatus();
    }
}
