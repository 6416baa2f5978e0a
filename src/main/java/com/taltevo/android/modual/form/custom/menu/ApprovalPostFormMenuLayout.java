/*
 * Supplies the toolbar-menu submit control for general-approval forms and sends their values to
 * the server. The constructor parses jsonParam for the approval source id. postGeneralFormValues
 * wraps the form command with an approval command and issues a REST request with this object as
 * its callback. Request state shows or hides the progress dialog and errors are toasted. Success
 * marks the post as done, opens the workflow detail route and finishes the activity. The inflated
 * menu button changes state only through updateBtnSubmit and onRequireInputCheck.
 */
package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.oa.approval.rest.OAPostGeneralFormValuesRequest;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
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

public class ApprovalPostFormMenuLayout extends BaseFormMenuLayout implements RestCallback {
    /**
     * Assigned in initView; both update methods dereference it, so initView must have run before
     * they are called.
     */
    private SubmitMaterialButton btnSubmit;

    /**
     * Parsed once by the constructor; only its source id is read, in postGeneralFormValues.
     */
    private PunchFormV2Parameter mPunchFormV2Parameter;

    public ApprovalPostFormMenuLayout(Activity activity, FormLayoutController formLayoutController, String jsonParam, OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        super(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
        // An empty or unparsable jsonParam yields a fresh default parameter rather than an
        // exception, so getSourceId() later has an object to read.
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
        // No click listener is attached here; the view is only inflated and its button looked up.
        View view = LayoutInflater.from(activity).inflate(R.layout.menu_candy_submit_button_done, null);
        btnSubmit = view.findViewById(R.id.btn_done);

        return view;
    }


    @Override
    public void updateBtnSubmit(int state) {
        btnSubmit.updateState(state);
    }

    @Override
    public void onRequireInputCheck(boolean result) {
        // Passing the required-input check sets state 1; failing it sets 0.
        btnSubmit.updateState(result ? 1 : 0);
    }

    @Override
    public void postGeneralFormValues(PostGeneralFormValuesCommand cmd) {

        Long flowCaseId = cmd.getFlowCaseId();
        // A missing or zero flow case id marks a new submission, so the form value id is cleared;
        // null is tested first because unboxing a null Long would throw.
        if (flowCaseId == null || flowCaseId == 0) {
            cmd.setFormValueId(null);
        }

        PostEnterpriseApprovalFormValuesCommand command = new PostEnterpriseApprovalFormValuesCommand();

        // Approval half of the request: general-approval source type, organization owner type,
        // owner id and org id both set to the form's organization id, and the source id from
        // jsonParam.
        PostGeneralFormValCommand postGeneralFormValCommand = new PostGeneralFormValCommand();
        postGeneralFormValCommand.setSourceType(GeneralFormSourceType.GENERAL_APPROVE.getCode());
        postGeneralFormValCommand.setOwnerType(EntityType.ORGANIZATIONS.getCode());
        postGeneralFormValCommand.setSourceId(mPunchFormV2Parameter.getSourceId());
        postGeneralFormValCommand.setOwnerId(cmd.getOrganizationId());
        postGeneralFormValCommand.setOrgId(cmd.getOrganizationId());

        command.setPostFormValueCommand(cmd);
        command.setPostApprovalCommand(postGeneralFormValCommand);

        OAPostGeneralFormValuesRequest request = new OAPostGeneralFormValuesRequest(activity, command);
        // With this object registered, the outcome arrives in onRestStateChanged, onRestComplete
        // and onRestError; activityCallback receives the value of request.call().
        request.setRestCallback(this);
        activityCallback.call(request.call());

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        activityCallback.progressHide();
        // Reports success to the host callback before navigating away.
        this.onPostGeneralFormValuesCallback.setPostFormValuesSuccess(true);

        // The cast expects the response type of the request sent from postGeneralFormValues.
        EnterpriseApprovalPostGeneralFormValuesRestResponse restResponse = (EnterpriseApprovalPostGeneralFormValuesRestResponse) response;
        PostEnterpriseApprovalFormValuesResponse postEnterpriseApprovalFormValuesResponse = restResponse.getResponse();

        // Null ids become 0, so a response with flowId 42 and no moduleId opens the detail route
        // with flowCaseId=42&moduleId=0 and the applier user type code.
        Long flowCaseId = postEnterpriseApprovalFormValuesResponse.getFlowId() == null ? 0 : postEnterpriseApprovalFormValuesResponse.getFlowId();
        long moduleId = postEnterpriseApprovalFormValuesResponse.getModuleId() == null ? 0 : postEnterpriseApprovalFormValuesResponse.getModuleId();
        String moduleType = postEnterpriseApprovalFormValuesResponse.getModuleType();

        Router.open(activity, "zl://workflow/detail?flowCaseId=" + flowCaseId + "&moduleId=" + moduleId + "&flowUserType=" + FlowUserType.APPLIER.getCode());
        // The activity finishes without setting a result code.
        activity.finish();


        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String strErrorDesc) {
        activityCallback.progressHide();
        // Shows the server's error text and returns true to mark the error as handled; the button
        // state is left unchanged.
        ToastManager.showToastShort(activity, strErrorDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the waiting dialog and QUIT hides it; other states are ignored, and the
        // button state is not touched here.
        switch (state) {
            case QUIT:
                activityCallback.progressHide();
                break;
            case RUNNING:
                activityCallback.progressShow(activity.getString(R.string.waiting));
                break;
        }
    }
}
