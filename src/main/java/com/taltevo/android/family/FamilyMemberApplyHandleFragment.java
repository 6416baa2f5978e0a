/*
 * Shows one family membership application and lets the viewer approve or reject it. A JSON meta
 * object passed in the arguments supplies the family id, the applicant uid and the applicant
 * details. The same JSON is parsed again as the command for the status query. Every network call
 * reports back through this fragment's RestCallback, and the job id set on each request tells the
 * callbacks which call finished. After an approve or reject succeeds, the status is fetched again,
 * so the buttons give way to a result banner.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.Intent;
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
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.family.ApproveMemberRequest;
import com.taltevo.android.rest.family.RejectMemberRequest;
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
import com.taltevo.rest.family.ApproveMemberCommand;
import com.taltevo.rest.family.RejectMemberCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * 成员权证审批
 * 
 *
 */
public class FamilyMemberApplyHandleFragment extends BaseFragment implements RestCallback {

    // alert key
    private static final String KEY_ALERT_KEY = "alert_key";
    /**
     * Argument key that initData reads to get the JSON which drives both the displayed details and
     * the status query.
     */
    private static final String KEY_META_OBJECT = "metaObject";

    // network job

    private static final int NET_JOB_AGREE = 1;
    /**
     * Request ids that route callbacks. Agree and refuse update their own button, and the info
     * query drives the page progress.
     */
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    /**
     * Kept after initData so getApplyStatus can rebuild the status command from it, including the
     * refetch after each approve or reject.
     */
    private String mMetaObjectJson;

    /**
     * Both ids stay 0 when the meta object is missing or unparseable, and they are sent as-is by
     * approveMember and RejectMember.
     */
    private long mFamilyId;
    private long mRequestorUid;
    private SubmitButton mBtnAgree;
    private SubmitButton mBtnRefuse;
    private CircleImageView mIvUserPortrait;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private TextView mTvApplyContent;
    private TextView mTvApproveStatus;
    private TextView mTvStatusNote;
    
    private TextView mCaseTitle;
    
    private LinearLayout mNameLinear;
    private TextView mTvName;
    private LinearLayout mDepartmentLinear;
    private TextView mTvDepartment;
    
    private View divider1;
    private View divider2;

    private LinearLayout mLayoutStatusSign;
    private ImageView mStatusImg;

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Tapping the portrait opens the viewer's own profile editor when the applicant is the
            // current user, and the applicant's public profile otherwise.
            if (v.getId() == R.id.apply_item_portrait) {
                if (UserInfoCache.getUid() == mRequestorUid) {
                    MyProfileEditorActivity.actionActivity(getContext());
                } else {
                    UserInfoActivity.actionActivity(getContext(), mRequestorUid);
                }
            } else if (v.getId() == R.id.notice_apply_btn_agree) {
                approveMember();
            } else if (v.getId() == R.id.notice_apply_btn_refuse) {
                RejectMember();
            }
        }
    };

    @Deprecated
    public static void actionActivity(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberApplyHandleFragment.class.getName());
        intent.putExtra(KEY_ALERT_KEY, familyId);
        context.startActivity(intent);
    }

    /**
     * The bundle must carry the meta object JSON under "metaObject"; without it initData leaves
     * the applicant details unfilled.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", FamilyMemberApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_apply_handle, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
        // Order matters here. Views must exist before initData fills them, and initData must set
        // mMetaObjectJson before getApplyStatus reads it.
        initViews();
        initData();
        getApplyStatus();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mTvUserPhone = (TextView) findViewById(R.id.apply_item_user_phone);
        mIvUserPortrait = (CircleImageView) findViewById(R.id.apply_item_portrait);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);
        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mLayoutStatusSign = (LinearLayout) findViewById(R.id.layout_status_sign);
        mStatusImg = (ImageView) findViewById(R.id.img_status);
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitButton) findViewById(R.id.notice_apply_btn_refuse);
        mTvStatusNote = (TextView) findViewById(R.id.tv_status_note);

        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        mCaseTitle = (TextView) findViewById(R.id.case_title);
        mNameLinear = (LinearLayout) findViewById(R.id.linear_name);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mDepartmentLinear = (LinearLayout) findViewById(R.id.linear_department);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        
        // All three views share one MildClickListener, which tells them apart by view id.
        setOnClickListener(R.id.notice_apply_btn_agree);
        setOnClickListener(R.id.notice_apply_btn_refuse);
        setOnClickListener(R.id.apply_item_portrait);
    }

    private void setOnClickListener(int viewId) {
        findViewById(viewId).setOnClickListener(mMildClickListener);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        getActivity().setTitle(R.string.notice_apply_title);
        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);
        // If parsing yields null, the method returns early and leaves the ids at 0 and the detail
        // views unfilled.
        QuestionMetaObject object = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
        if (object == null) {
            return;
        }
        mFamilyId = object.getResourceId();
        // A missing requestor uid becomes 0 rather than failing on unboxing.
        mRequestorUid = object.getRequestorUid() == null ? 0 : object.getRequestorUid();
        // Applicant details are filled only when the applicant is someone other than the logged-in
        // user.
        if (mRequestorUid != UserInfoCache.getUid()) {
            updateUI(object.getRequestorNickName(), object.getRequestorAvatarUrl(), object.getRequestInfo(), object.getPhoneNo(), object.getContactName(), object.getContactDescription());
        }
    }

    private void updateUI(String requestorNickName, String requestorAvatarUrl, String requestInfo, String phoneNo, String name, String department) {
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, requestorAvatarUrl);
        mTvUserName.setText(requestorNickName);
        mTvApplyContent.setText(requestInfo);
        // A null phone number leaves the phone view untouched rather than formatting a null into
        // the string.
        if (phoneNo != null) {
            mTvUserPhone.setText(getString(R.string.club_phone, phoneNo));
        }
        mTvStatusNote.setText("");

        // The case title and the first divider appear if either name or department is present. The
        // second divider appears only when both are, to separate the two rows. For example, with
        // name "A" and an empty department, the title and name row show but divider2 does not.
        if (!Utils.isNullString(name)) {
            divider1.setVisibility(View.VISIBLE);
            mCaseTitle.setVisibility(View.VISIBLE);
            mNameLinear.setVisibility(View.VISIBLE);

            mTvName.setText(name);
            
        }
        if (!Utils.isNullString(department)) {
            divider1.setVisibility(View.VISIBLE);
            if (!Utils.isNullString(name)) {
                divider2.setVisibility(View.VISIBLE);
            }
            mCaseTitle.setVisibility(View.VISIBLE);
            mDepartmentLinear.setVisibility(View.VISIBLE);
            mTvDepartment.setText(department);
        }
    }

    /**
     * Turns the server status byte into the banner and buttons. The waiting states show the agree
     * and refuse buttons. ACTIVE and REJECT hide the buttons and show a banner with matching text,
     * color and icon. An unknown code, or one that fromCode maps to null, falls through and hides
     * everything.
     */
    private void updateStatus(byte status) {
        GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode(status);

        if (groupMemberStatus != null) {

            switch (groupMemberStatus) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    mLayoutStatusSign.setVisibility(View.GONE);
                    mBtnAgree.setVisibility(View.VISIBLE);
                    mBtnRefuse.setVisibility(View.VISIBLE);
                    return;
                case ACTIVE:
                    mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));
                    mLayoutStatusSign.setVisibility(View.VISIBLE);
                    mBtnAgree.setVisibility(View.GONE);
                    mBtnRefuse.setVisibility(View.GONE);
                    mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_014));
                    mStatusImg.setBackgroundResource(R.drawable.task_management_details_completed_icon);
                    return;
                case REJECT:
                    mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));
                    mLayoutStatusSign.setVisibility(View.VISIBLE);
                    mBtnAgree.setVisibility(View.GONE);
                    mBtnRefuse.setVisibility(View.GONE);
                    mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_106));
                    mStatusImg.setBackgroundResource(R.drawable.task_management_details_cancel_icon);
                    return;
                default:
                    break;
            }
        }
        mLayoutStatusSign.setVisibility(View.GONE);
        mBtnAgree.setVisibility(View.GONE);
        mBtnRefuse.setVisibility(View.GONE);
    }

    private void approveMember() {
        ApproveMemberCommand cmd = new ApproveMemberCommand();
        // The family id and the applicant uid both come from the meta object parsed in initData.
        cmd.setId(mFamilyId);
        cmd.setMemberUid(mRequestorUid);
        ApproveMemberRequest request = new ApproveMemberRequest(getActivity(), cmd);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void RejectMember() {
        RejectMemberCommand cmd = new RejectMemberCommand();
        cmd.setId(mFamilyId);
        cmd.setMemberUid(mRequestorUid);
        RejectMemberRequest request = new RejectMemberRequest(getActivity(), cmd);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Does nothing without meta JSON. Otherwise it parses that same JSON as a
     * GetRequestInfoCommand, so the meta object's fields double as the query's fields. Any
     * exception from parsing or building the request is printed and swallowed, leaving the status
     * UI as it was.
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

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Any job other than the info query is an agree or refuse, so it gets a success toast and
        // then a fresh status fetch.
        if (request.getId() != NET_JOB_GET_REQUEST_INFO) {

            ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
            //审批申请成功后重新获取状态
            getApplyStatus();

        } else {
            GetRequestInfoRestResponse resp = (GetRequestInfoRestResponse) response;
            GetRequestInfoResponse groupResponse = resp.getResponse();

            // A missing response or a null status leaves the current buttons and banner unchanged.
            if (groupResponse != null && groupResponse.getStatus() != null) {
                updateStatus(groupResponse.getStatus());
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // A failed status query returns false at once, with no toast of its own. A failed agree or
        // refuse first resets its button to state 1.
        switch (request.getId()) {
            case NET_JOB_GET_REQUEST_INFO:
                return false;
            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                break;
            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                break;
        }
        // Error code 10005 returns false without the failure toast. Every other error gets the
        // toast and returns true.
        if (errorCode == 10005) {
        	return false;
        }
        ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT and DONE end a job the same way: the page progress is hidden for the info query,
        // and the agree or refuse button goes back to state 1. RUNNING shows the progress, or puts
        // the button into state 2.
        switch (state) {
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case NET_JOB_GET_REQUEST_INFO:
                        hideProgress();
                        break;
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(1);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(1);
                        break;
                }
                break;
            case RUNNING:
                switch (request.getId()) {
                    case NET_JOB_GET_REQUEST_INFO:
                        showProgress();
                        break;
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(2);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(2);
                        break;
                }
                break;
        }
    }
}
