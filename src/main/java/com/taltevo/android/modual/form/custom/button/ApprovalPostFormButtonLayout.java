/*
 * Provides the submit-button strip for general-approval forms and posts their values to the
 * server. A click is passed to the host's submit callback, and when the host calls
 * postGeneralFormValues, the form command is wrapped with an approval command and sent as a REST
 * request with this object as its callback. The request's state, success and error callbacks drive
 * the progress dialog and the button state. Success opens the workflow detail route and finishes
 * the activity. The parameter parsed from jsonParam in the constructor supplies the approval
 * source id.
 */
package com.taltevo.android.modual.form.custom.button;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.oa.approval.rest.OAPostGeneralFormValuesRequest;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSourceType;
import com.taltevo.officeauto.rest.general_approval.PostGeneralFormValCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalPostGeneralFormValuesRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PostEnterpriseApprovalFormValuesCommand;
import com.taltevo.officeauto.rest.techpark.punch.PostEnterpriseApprovalFormValuesResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;

public class ApprovalPostFormButtonLayout extends BasePostFormButtonLayout implements RestCallback {
    /**
     * Assigned in initView; the update methods and request callbacks below dereference it, so they
     * rely on initView having run first.
     */
    private SubmitButton btnSubmit;

    /**
     * Parsed once in the constructor; only its source id is read, in postGeneralFormValues.
     */
    private PunchFormV2Parameter mPunchFormV2Parameter;

    public ApprovalPostFormButtonLayout(Activity activity, FormLayoutController formLayoutController, String jsonParam, OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        super(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
        // An empty jsonParam, or one that Gson fails to parse, leaves a fresh default parameter
        // instead of aborting construction, so the later getSourceId() call has an object to read.
        if (!TextUtils.isEmpty(jsonParam)) {
            try {
                mPunchFormV2Parameter = GsonHelper.fromJson(jsonParam, PunchFormV2Parameter.class);
            } catch(Exception e) {
                mPunchFormV2Parameter = new PunchFormV2Parameter();
            }

        } else {
            mPunchFormV2Parameter = new PunchFormV2Parameter();

        }
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_default_post_form_button_layout, null);
        btnSubmit = view.findViewById(R.id.btn_submit);
        // Clicks are only forwarded to the host callback, and a null callback makes the button do
        // nothing; the actual post arrives later through postGeneralFormValues.
        btnSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (null != onPostGeneralFormValuesCallback) {
                    onPostGeneralFormValuesCallback.submit();
                }
            }
        });

        return view;
    }

    @Override
    public void updateBtnSubmit(int state) {
        btnSubmit.updateState(state);
    }

    /**
     * Maps the required-field check to button state 1 when it passes and 0 when it fails; state 1
     * is also what the request callbacks restore after a post ends.
     */
    @Override
    public void onRequireInputCheck(boolean result) {
        btnSubmit.updateState(result ? 1 : 0);
    }

    @Override
    public void postGeneralFormValues(PostGeneralFormValuesCommand cmd) {

        Long flowCaseId = cmd.getFlowCaseId();
        // A command without a flow case (null or 0) is treated as a new submission, so any form
        // value id it carries is dropped; the null test comes first because comparing a null Long
        // with 0 would unbox and throw.
        if (flowCaseId == null || flowCaseId == 0) {
            cmd.setFormValueId(null);
        }

        PostEnterpriseApprovalFormValuesCommand command = new PostEnterpriseApprovalFormValuesCommand();

        // Approval half of the request: general-approval source type, organization owner type,
        // owner id and org id both set to the form's organization id, and the source id from the
        // parsed jsonParam.
        PostGeneralFormValCommand postGeneralFormValCommand = new PostGeneralFormValCommand();
        postGeneralFormValCommand.setSourceType(GeneralFormSourceType.GENERAL_APPROVE.getCode());
        postGeneralFormValCommand.setOwnerType(EntityType.ORGANIZATIONS.getCode());
        postGeneralFormValCommand.setSourceId(mPunchFormV2Parameter.getSourceId());
        postGeneralFormValCommand.setOwnerId(cmd.getOrganizationId());
        postGeneralFormValCommand.setOrgId(cmd.getOrganizationId());

        command.setPostFormValueCommand(cmd);
        command.setPostApprovalCommand(postGeneralFormValCommand);

        OAPostGeneralFormValuesRequest request = new OAPostGeneralFormValuesRequest(activity, command);
        // Registering this object routes the outcome to onRestStateChanged, onRestComplete and
        // onRestError below; the value returned by request.call() is handed to the host through
        // activityCallback.
        request.setRestCallback(this);
        activityCallback.call(request.call());

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        activityCallback.progressHide();
        // Marks the post as succeeded on the host callback before leaving, then returns the button
        // to state 1.
        onPostGeneralFormValuesCallback.setPostFormValuesSuccess(true);
        btnSubmit.updateState(0b01);

        // The cast expects the response type of the request built in postGeneralFormValues.
        EnterpriseApprovalPostGeneralFormValuesRestResponse restResponse = (EnterpriseApprovalPostGeneralFormValuesRestResponse) response;
        PostEnterpriseApprovalFormValuesResponse postEnterpriseApprovalFormValuesResponse = restResponse.getResponse();

        // Missing ids fall back to 0 so the route never contains the text null; for example,
        // flowId 88 with no moduleId gives flowCaseId=88&moduleId=0 followed by the applier flow
        // user type code.
        Long flowCaseId = postEnterpriseApprovalFormValuesResponse.getFlowId() == null ? 0 : postEnterpriseApprovalFormValuesResponse.getFlowId();
        long moduleId = postEnterpriseApprovalFormValuesResponse.getModuleId() == null ? 0 : postEnterpriseApprovalFormValuesResponse.getModuleId();
        String moduleType = postEnterpriseApprovalFormValuesResponse.getModuleType();
        Router.open(activity, "zl://workflow/detail?flowCaseId=" + flowCaseId + "&moduleId=" + moduleId + "&flowUserType=" + FlowUserType.APPLIER.getCode());

        // The result code is set before finish so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String strErrorDesc) {
        activityCallback.progressHide();
        // The server's error description is shown as-is, and the button goes back to state 1 so
        // the user can submit again; returning true reports the error as handled.
        ToastManager.showToastShort(activity, strErrorDesc);
        btnSubmit.updateState(0b01);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the waiting dialog and sets state 0b10 (2) while the request is in flight;
        // QUIT hides it and restores 0b01 (1); any other state changes nothing.
        switch (state) {
            case QUIT:
                activityCallback.progressHide();
                btnSubmit.updateState(0b01);
                break;
            case RUNNING:
                activityCallback.progressShow(activity.getString(R.string.waiting));
                btnSubmit.updateState(0b10);
                break;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
