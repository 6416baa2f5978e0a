/*
 * Shows the review status of a submitted activity post: who applied, when, and who is reviewing
 * it. The static launcher packs post, category and community ids into the intent. onCreate reads
 * them back, binds the views, wires the done button and sends one preview request. While the
 * request runs, UiProgress hides the content container. The RestCallback methods then either fill
 * the three text views and reveal the content, or show an error page. The retry callbacks resend
 * the same request with the same ids.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.activity.rest.GetPreviewInfoByPostIdRequest;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.GetPreviewInfoByPostIdCommand;
import com.taltevo.rest.activity.GetPreviewInfoByPostIdResponse;
import com.taltevo.rest.activity.GetPreviewInfoByPostIdRestResponse;

/**
 * Acts as its own UiProgress retry handler and as the REST callback for the preview request, so
 * every outcome of the request is routed back to this instance.
 */
public class ActivityFlowCaseActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private UiProgress mProgress;

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private TextView mTvApplyName;
    private TextView mTvApplyTime;
    private TextView mTvProcessor;
    private SubmitMaterialButton mSmbCommit;

    private Long mPostId;
    private Long mCategoryId;
    /**
     * Evaluated when the instance is constructed; parseArgument only replaces it when the intent
     * has extras, and then keeps it as the fallback for a missing "communityId".
     */
    private Long mCommunityId = CommunityHelper.getCommunityId();

    /**
     * The extra keys here must match the ones read in parseArgument; any of the ids may be passed
     * as null.
     */
    public static void actionActivity(Context context, Long postId, Long categoryId, Long communityId) {
        Intent intent = new Intent(context, ActivityFlowCaseActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("communityId", communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_flow_case);
        initialize();
    }

    private void initialize() {
        // The order matters: ids must be parsed before initData builds the command, and initView
        // creates mProgress, which the request method uses immediately.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key falls back to 0, so the command gets a concrete value instead of the
            // field's initial null.
            mPostId = bundle.getLong("postId", 0L);
            mCategoryId = bundle.getLong("categoryId", 0L);
            mCommunityId = bundle.getLong("communityId", mCommunityId);
        }
    }

    private void initView() {
        initToolbar();

        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mTvApplyName = (TextView) findViewById(R.id.tv_apply_name);
        mTvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        mTvProcessor = (TextView) findViewById(R.id.tv_processor);
        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        ImageView ivAddTimelineSuccess = (ImageView) findViewById(R.id.iv_add_timeline_success);
        ImageView ivAddTimelineProcessing = (ImageView)findViewById(R.id.iv_add_timeline_processing);

        // Both timeline icons are tinted with the same theme colour, so only the layout decides
        // which step looks current.
        Drawable drawable1 = TintUtils.tintDrawableRes(this, R.drawable.active_add_timeline_success_icon, R.color.sdk_color_theme);
        ivAddTimelineSuccess.setImageDrawable(drawable1);

        Drawable drawable2 = TintUtils.tintDrawableRes(this, R.drawable.active_add_timeline_processing_icon, R.color.sdk_color_theme);
        ivAddTimelineProcessing.setImageDrawable(drawable2);

        mSmbCommit.setText(R.string.button_done);


        // The frame is the host and the linear layout is the content that UiProgress shows or
        // hides; passing this as the callback routes error and network retries back here.
        mProgress = new UiProgress(this, this);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar == null) {
            return;
        }
        baseActionBar.setShowDivide(false);
        // The empty title leaves the action bar blank above the timeline.
        baseActionBar.setTitle("");

    }

    private void initListener() {
        mSmbCommit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Done only closes the screen; no result is set for the caller.
                finish();
            }
        });
    }

    private void initData() {
        getPreviewInfoByPostIdRequest();
    }

    private void getPreviewInfoByPostIdRequest() {
        // Loading is shown first so the content stays hidden until onRestComplete calls
        // loadingSuccess.
        mProgress.loading();

        GetPreviewInfoByPostIdCommand cmd = new GetPreviewInfoByPostIdCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setPostId(mPostId);
        cmd.setCommunityId(mCommunityId);

        GetPreviewInfoByPostIdRequest request = new GetPreviewInfoByPostIdRequest(ActivityFlowCaseActivity.this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterError() {
        // Retry from the error page resends the request with the ids parsed at start.
        getPreviewInfoByPostIdRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry after a blocked network takes the same path as an error retry.
        getPreviewInfoByPostIdRequest();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the preview response type updates the screen; any other type leaves the progress
        // view as it is. True is returned in both cases.
        if (response instanceof GetPreviewInfoByPostIdRestResponse) {
            GetPreviewInfoByPostIdResponse getPreviewInfoByPostIdResponse = ((GetPreviewInfoByPostIdRestResponse) response).getResponse();
            updateUI(getPreviewInfoByPostIdResponse);
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    private void updateUI(GetPreviewInfoByPostIdResponse response) {
        // With a null body the text views keep their layout text, and the caller still switches to
        // the success state.
        if (response == null) {
            return;
        }

        // Null fields become empty strings so the format strings never print "null"; for example,
        // a null preview person yields the review format with an empty name.
        String createUser = response.getCreateUser() == null ? "" : response.getCreateUser();
        String createTime = response.getCreateTime() == null ? "" : response.getCreateTime();
        String previewPeople = response.getPreviewPeople() == null ? "" : response.getPreviewPeople();

        mTvApplyName.setText(String.format(getString(R.string.activity_submits_application_format), createUser));
        mTvApplyTime.setText(createTime);
        mTvProcessor.setText(String.format(getString(R.string.activity_in_the_review_format), previewPeople));

    }


}
