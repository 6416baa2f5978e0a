/*
 * Shows one enterprise join request and lets the viewer approve or reject it. onViewCreated parses
 * the request JSON from the arguments twice: first as a QuestionMetaObject, to fill in the
 * requester's details and keep the enterprise and requester ids, then as a GetRequestInfoCommand,
 * to ask the server for the request's current status. Agree and refuse post a MemberApplyCommand
 * built from the kept ids. Each success fetches the status again, and updateStatus then swaps the
 * buttons for the result sign. All three calls use this fragment as their callback and are told
 * apart by request id.
 */
package com.taltevo.android.contacts.enterprisecontact;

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
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * A request to join an enterprise (route enterprise/member-apply, "metaObject" the request's
 * JSON), as the family one: who asks, with what name and department, and agree/refuse while it
 * waits; afterwards the result.
 */
public class EnterpriseMemberApplyHandleFragment extends BaseFragment implements RestCallback {
    /**
     * The argument holding the request JSON; without it nothing is filled in and no status is
     * fetched.
     */
    private static final String KEY_META_OBJECT = "metaObject";
    /**
     * Request ids: the callbacks switch on them, and onRestStateChanged maps 1 and 2 to their own
     * buttons.
     */
    private static final int NET_JOB_AGREE = 1;
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    /**
     * Kept so that getApplyStatus can parse it again after each decision.
     */
    private String mMetaObjectJson;
    /**
     * Both ids stay 0 when the JSON lacks them, and 0 is then sent as is by handle.
     */
    private long mEnterpriseId;
    private long mRequestorUid;
    private SubmitButton mBtnAgree;
    private SubmitButton mBtnRefuse;
    private TextView mTvApproveStatus;
    private LinearLayout mLayoutStatusSign;
    private ImageView mStatusImg;

    /**
     * Opens through FragmentLaunch, which gets this class's name under "fragmentName"; the bundle
     * should carry the JSON under "metaObject".
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", EnterpriseMemberApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mLayoutStatusSign = (LinearLayout) findViewById(R.id.layout_status_sign);
        mStatusImg = (ImageView) findViewById(R.id.img_status);
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitButton) findViewById(R.id.notice_apply_btn_refuse);
        mBtnAgree.setOnClickListener(mMildClickListener);
        mBtnRefuse.setOnClickListener(mMildClickListener);
        getActivity().setTitle(R.string.notice_apply_title);
        // Missing arguments leave the JSON null; the parsed object is checked for null just below.
        mMetaObjectJson = getArguments() == null ? null : getArguments().getString(KEY_META_OBJECT);
        QuestionMetaObject object = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
        if (object != null) {
            mEnterpriseId = object.getResourceId() == null ? 0L : object.getResourceId();
            mRequestorUid = object.getRequestorUid() == null ? 0L : object.getRequestorUid();
            // The requester's portrait, name, text and lines are filled only when the requester is
            // not the signed-in user; otherwise the layout keeps its defaults.
            if (mRequestorUid != UserInfoCache.getUid()) {
                RequestManager.applyPortrait((CircleImageView) findViewById(R.id.apply_item_portrait), R.color.bg_transparent,
                        R.drawable.default_avatar_person, object.getRequestorAvatarUrl());
                ((TextView) findViewById(R.id.apply_item_user_name)).setText(object.getRequestorNickName());
                ((TextView) findViewById(R.id.apply_item_content)).setText(object.getRequestInfo());
                // The phone line is set only when a number was sent.
                if (object.getPhoneNo() != null) {
                    ((TextView) findViewById(R.id.apply_item_user_phone)).setText(getString(R.string.club_phone, object.getPhoneNo()));
                }
                showLine(R.id.linear_name, R.id.tv_name, object.getContactName());
                showLine(R.id.linear_department, R.id.tv_department, object.getContactDescription());
            }
        }
        // Runs even when the first parse failed, because getApplyStatus does its own checks.
        getApplyStatus();
    }

    /**
     * Shows the case title together with the first non-empty line, so the title stays hidden when
     * both the contact name and the department are empty.
     */
    private void showLine(int lineId, int textId, String text) {
        if (!Utils.isNullString(text)) {
            findViewById(R.id.case_title).setVisibility(View.VISIBLE);
            findViewById(lineId).setVisibility(View.VISIBLE);
            ((TextView) findViewById(textId)).setText(text);
        }
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.notice_apply_btn_agree) {
                // Both decisions go through handle and differ only in API path and request id.
                handle("/org/approveForEnterpriseContact", NET_JOB_AGREE);
            } else if (v.getId() == R.id.notice_apply_btn_refuse) {
                handle("/org/rejectForEnterpriseContact", NET_JOB_REFUSE);
            }
        }
    };

    /**
     * Sends both ids in the command body with a plain RestResponseBase as the response type; the
     * outcome arrives in onRestComplete or onRestError under the given id.
     */
    private void handle(String api, int id) {
        MemberApplyCommand cmd = new MemberApplyCommand();
        cmd.setEnterpriseId(mEnterpriseId);
        cmd.setUserId(mRequestorUid);
        RestRequestBase request = new RestRequestBase(getActivity(), cmd);
        request.setApi(api);
        request.setResponseClazz(RestResponseBase.class);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getApplyStatus() {
        if (Utils.isNullString(mMetaObjectJson)) {
            return;
        }
        // The same JSON is read as the status command, so its field names must match
        // GetRequestInfoCommand's for the status call to carry the right values.
        GetRequestInfoCommand command = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
        if (command == null) {
            return;
        }
        GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), command);
        request.setId(NET_JOB_GET_REQUEST_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Picks the controls from the status. For example, WAITING_FOR_APPROVAL shows both buttons and
     * hides the sign; REJECT hides the buttons and shows the sign with the refuse text, colour and
     * icon. Any other status hides both buttons and the sign.
     */
    private void updateStatus(byte status) {
        GroupMemberStatus memberStatus = GroupMemberStatus.fromCode(status);
        boolean waiting = memberStatus == GroupMemberStatus.WAITING_FOR_APPROVAL || memberStatus == GroupMemberStatus.WAITING_FOR_ACCEPTANCE;
        boolean done = memberStatus == GroupMemberStatus.ACTIVE || memberStatus == GroupMemberStatus.REJECT;
        mBtnAgree.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mBtnRefuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mLayoutStatusSign.setVisibility(done ? View.VISIBLE : View.GONE);
        if (memberStatus == GroupMemberStatus.ACTIVE) {
            mTvApproveStatus.setText(R.string.notice_apply_agree_done);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_014));
            mStatusImg.setBackgroundResource(R.drawable.task_management_details_completed_icon);
        } else if (memberStatus == GroupMemberStatus.REJECT) {
            mTvApproveStatus.setText(R.string.notice_apply_refuse_done);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_106));
            mStatusImg.setBackgroundResource(R.drawable.task_management_details_cancel_icon);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any other id is an approve or reject call: a success toast is shown and the status is
        // fetched again, which removes the buttons once the server reports ACTIVE or REJECT.
        if (request.getId() != NET_JOB_GET_REQUEST_INFO) {
            ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
            getApplyStatus();
        } else {
            // The status request's response is cast to GetRequestInfoRestResponse; a missing body
            // or status leaves the screen as it was.
            GetRequestInfoResponse info = ((GetRequestInfoRestResponse) response).getResponse();
            if (info != null && info.getStatus() != null) {
                updateStatus(info.getStatus());
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // A failed status fetch returns false, so it is not marked handled here and shows no
        // toast; failed decisions show a failure toast.
        if (request.getId() == NET_JOB_GET_REQUEST_INFO) {
            return false;
        }
        ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the two decision calls have a button; the status call falls back to the fragment's
        // progress indicator.
        SubmitButton button = request.getId() == NET_JOB_AGREE ? mBtnAgree : request.getId() == NET_JOB_REFUSE ? mBtnRefuse : null;
        if (state == RestRequestBase.RestState.RUNNING) {
            if (button != null) {
                // The button gets updateState(2) while its call runs and updateState(1) once the
                // call is DONE or QUIT, so a cancelled call also restores it.
                button.updateState(2);
            } else {
                showProgress();
            }
        } else if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            if (button != null) {
                button.updateState(1);
            } else {
                hideProgress();
            }
        }
    }

    /** The body of the enterprise approve/reject calls: who asked to join which enterprise. */
    public static class MemberApplyCommand {
        private Long enterpriseId;
        private Long userId;

        public Long getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(Long enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }
}
