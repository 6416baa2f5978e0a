/*
 * Lets the user rate a finished hotline conversation as satisfied or unsatisfied, with an optional
 * remark, and submit it. On creation the activity reads the conversation id and end time from the
 * intent. If more than a day has passed, it shows a no-permission message. Otherwise it shows a
 * loading state and fetches any existing evaluation. An evaluation already on record sends the
 * user straight to EvaluationSuccessActivity; otherwise the form is revealed. Picking an option
 * enables submit. Submitting locks the form and sends the update, and the result either opens the
 * success screen with the same choice and remark or unlocks the form again. Distinct request ids
 * let the shared RestCallback methods tell the two calls apart.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.hotline.GetEvaluationRequest;
import com.taltevo.android.rest.hotline.UpdateEvaluationRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.EvaluationStatus;
import com.taltevo.rest.servicehotline.GetEvaluationCommand;
import com.taltevo.rest.servicehotline.GetEvaluationResponse;
import com.taltevo.rest.servicehotline.GetEvaluationRestResponse;
import com.taltevo.rest.servicehotline.UpdateEvaluationCommand;
import com.lihang.ShadowLayout;

public class UpdateEvaluationActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Set on each request with setId and switched on in every callback, so the two values must
     * stay different.
     */
    private static final int REST_ID_UPDATE_EVALUATION = 1;
    private static final int REST_ID_GET_EVALUATION = 2;

    private LinearLayout mLayout;
    private ShadowLayout mLayoutShadowLayout;
    private TextView mTvUnsatisfied;
    private TextView mTvSatisfiedUnselected;
    /**
     * The option view currently selected, null until the user taps one; both the submit branch and
     * the update response read its id to choose the evaluation code.
     */
    private View mSelectTv;
    private EditText mEtUpdate;
    private SubmitMaterialButton mBtnUpdateSubmit;
    private UiProgress mProgress;
    private View mViewDivider;
    /**
     * Read from the "id" extra, defaulting to 0, and sent as the id in both the get and the update
     * command.
     */
    private long mConversationId;
    private TextView mTvContent;


    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, UpdateEvaluationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_evaluation);

        mConversationId = getIntent().getLongExtra("id", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        mLayout = findViewById(R.id.layout_root);
        mLayoutShadowLayout = findViewById(R.id.layout_shadowLayout);
        mTvUnsatisfied = findViewById(R.id.tv_evaluation_unsatisfied);
        mTvSatisfiedUnselected = findViewById(R.id.tv_evaluation_satisfied_unselected);
        mEtUpdate = findViewById(R.id.et_update_evaluation);
        mBtnUpdateSubmit = findViewById(R.id.btn_update_evaluation_submit);
        mViewDivider = findViewById(R.id.view_divider);
        mTvContent = findViewById(R.id.tv_update_evaluation_content);

        // Starts in state 0 before any option is chosen; selecting an option and a failed update
        // set 1, and a pending update sets 2.
        mBtnUpdateSubmit.updateState(0);
        mBtnUpdateSubmit.setOnClickListener(mildClickListener);
        mTvUnsatisfied.setOnClickListener(mildClickListener);
        mTvSatisfiedUnselected.setOnClickListener(mildClickListener);

        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mLayout);
        //loading
        mProgress = new UiProgress(this, null);
        mProgress.attach(mLayout, mLayoutShadowLayout, View.GONE);

        // Evaluation is only allowed within one day after the conversation ended
        if (System.currentTimeMillis() - endTime > 86400000L) {
            // 86400000 ms is 24 hours, so an end time 25 hours back gives a gap of 90000000 ms and
            // lands here; the form is never loaded, so the toolbar gets its title and divider
            // instead.
            mProgress.noPermission(getString(R.string.hotlines_beyond_the_evaluable_time));
            mBaseToolbar.setShowDivide(true);
            mBaseToolbar.setTitle(getResources().getString(R.string.service_hotline_evaluation));
        } else  {
            // Inside the window the title stays empty and the form waits behind the loading state
            // until the GET_EVALUATION request settles.
            mBaseToolbar.setShowDivide(false);
            mBaseToolbar.setTitle("");
            mProgress.loading();
            getEvaluationRequest();
        }
    }

    /**
     * The answer decides whether the form is shown or the user is forwarded to the success screen.
     */
    private void getEvaluationRequest() {
        GetEvaluationCommand cmd = new GetEvaluationCommand();
        cmd.setId(mConversationId);
        GetEvaluationRequest request = new GetEvaluationRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_GET_EVALUATION);
        executeRequest(request.call());
    }

    /**
     * Shared by both option views and the submit button; option taps make a single selection, and
     * submit builds the update from that selection and the remark text.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_evaluation_unsatisfied || v.getId() == R.id.tv_evaluation_satisfied_unselected) {
                // Clearing the previous view keeps at most one option selected.
                if (mSelectTv != null) {
                    mSelectTv.setSelected(false);
                }
                mSelectTv = v;
                mSelectTv.setSelected(true);
                mBtnUpdateSubmit.updateState(1);
            } else if (v.getId() == R.id.btn_update_evaluation_submit) {
                String remark = mEtUpdate.getText().toString();
                // Defaults to satisfied, so only the unsatisfied view changes the code.
                Byte satisfaction = EvaluationStatus.SATISFACTION.getCode();
                Byte evaluationCode = satisfaction;
                if (mSelectTv.getId() == R.id.tv_evaluation_unsatisfied) {
                    evaluationCode = EvaluationStatus.NOT_SATISFACTION.getCode();
                }
                //开始评价
                updateEnabled(false);

                UpdateEvaluationCommand command = new UpdateEvaluationCommand();
                command.setEvaluationRemark(remark);
                command.setEvaluation(evaluationCode);
                command.setId(mConversationId);
                UpdateEvaluationRequest request = new UpdateEvaluationRequest(UpdateEvaluationActivity.this, command);
                request.setRestCallback(UpdateEvaluationActivity.this);
                request.setId(REST_ID_UPDATE_EVALUATION);
                executeRequest(request.call());
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Uses the id set on the request to tell the update apart from the initial fetch.
        switch (request.getId()) {
            case REST_ID_UPDATE_EVALUATION :
                // The success screen gets the remark and code rebuilt from the locked views, using
                // the same mapping as the submit branch, not values taken from the response.
                String remark = mEtUpdate.getText().toString();
                Byte satisfaction = EvaluationStatus.SATISFACTION.getCode();
                if (mSelectTv.getId() == R.id.tv_evaluation_unsatisfied) {
                    satisfaction = EvaluationStatus.NOT_SATISFACTION.getCode();
                }
                EvaluationSuccessActivity.actionActivity(this, remark, satisfaction);
                // Finishing removes the form, so going back from the success screen does not
                // return to it.
                finish();
                break;
            case REST_ID_GET_EVALUATION :
                GetEvaluationRestResponse getEvaluationRestResponse = (GetEvaluationRestResponse)response;
                GetEvaluationResponse getEvaluationResponse = getEvaluationRestResponse.getResponse();
                // A null evaluation or the NO code means the conversation is not yet rated, so the
                // form is revealed; any other code forwards the stored remark and code to the
                // success screen.
                if (getEvaluationResponse.getEvaluation() != null && getEvaluationResponse.getEvaluation().byteValue() != EvaluationStatus.NO.getCode()) {
                    EvaluationSuccessActivity.actionActivity(this, getEvaluationResponse.getEvaluationRemark(), getEvaluationResponse.getEvaluation());
                    finish();
                } else {
                    mProgress.loadingSuccess();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed update unlocks the form for another try; a failed fetch reveals the form as if
        // nothing were rated.
        switch (request.getId()) {
            case REST_ID_UPDATE_EVALUATION:
                updateEnabled(true);
                break;
            case REST_ID_GET_EVALUATION:
                mProgress.loadingSuccess();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A GET_EVALUATION request that reaches QUIT also reveals the form, so the loading state
        // is not left showing; other states and requests are ignored.
        switch (state) {
            case QUIT:
                if (request.getId() == REST_ID_GET_EVALUATION) {
                    mProgress.loadingSuccess();
                }
                break;
        }
    }

    /**
     * Toggles the remark field and both options together; the button goes to state 1 when the form
     * is unlocked and state 2 while it is locked.
     */
    private void updateEnabled(boolean enabled) {
        mEtUpdate.setEnabled(enabled);
        mTvSatisfiedUnselected.setEnabled(enabled);
        mTvUnsatisfied.setEnabled(enabled);
        if (enabled) {
            mBtnUpdateSubmit.updateState(1);
        } else {
            mBtnUpdateSubmit.updateState(2);
        }
    }
}
